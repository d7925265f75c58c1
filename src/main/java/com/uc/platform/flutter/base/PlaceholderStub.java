package com.uc.platform.flutter.base;

// Intentionally empty.
class PlaceholderStub {
}

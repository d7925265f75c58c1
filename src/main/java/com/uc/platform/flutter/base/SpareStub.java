package com.uc.platform.flutter.base;

// Intentionally empty.
class SpareStub {
}

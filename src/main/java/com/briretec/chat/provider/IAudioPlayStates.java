package com.briretec.chat.provider;

/**
 * Declares no members, so implementing it adds no methods.
 */
interface IAudioPlayStates {
}

/*
 * Empty EventBus message; its type alone is the signal, with no data.
 */
package com.elriro.data.events;

public class FinishPageEvent {
}

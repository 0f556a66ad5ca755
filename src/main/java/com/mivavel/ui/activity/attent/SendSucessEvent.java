/*
 * Empty marker posted on the EventBus once a share record is saved.
 */
package com.mivavel.ui.activity.attent;

public class SendSucessEvent {}

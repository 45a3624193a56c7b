package com.gv.card.service.alarm.api;

/** Stand-in for the platform's alarm API: an alarm's status, least severe first. */
public enum ServiceAlarmStatus {
    DISABLED, NORMAL, WARNING, CRITICAL
}

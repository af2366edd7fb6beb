package com.belrario.chat;

/**
 * Posted when this account leaves or dismisses a team; tidStr is the team id.
 */
public class IsMyTeamEvent {
    public String tidStr;
}

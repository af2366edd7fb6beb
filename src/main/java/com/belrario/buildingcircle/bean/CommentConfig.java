package com.belrario.buildingcircle.bean;

/**
 * Where a comment being written goes: the circle row, the comment replied to (REPLY) or none
 * (PUBLIC).
 */
public class CommentConfig {

    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public LqInteractionBean lqInteractionBean;
}

package com.belrario.buildingcircle.event;

/**
 * Posted when a comment of a circle row is tapped: the row and the comment within it.
 */
public class CommentEvent {

    private int position;
    private int commentPosition;

    public CommentEvent(int position, int commentPosition) {
        this.position = position;
        this.commentPosition = commentPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getCommentPosition() {
        return commentPosition;
    }
}

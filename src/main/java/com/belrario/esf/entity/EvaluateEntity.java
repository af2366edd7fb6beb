/*
 * Holds three comment counts and a list of FollowComment entries, exposed through plain getters
 * and setters.
 */
package com.belrario.esf.entity;

import java.util.List;

public class EvaluateEntity {

    /**
     * The three counts are independent ints, each 0 until set. Nothing here computes the total
     * from sale plus rent or ties any count to the list's size.
     */
    private int allFollowCommentCount;
    private int saleFollowCommentCount;
    private int rentFollowCommentCount;
    /**
     * Null until setCsFollowComment is called. The getter returns the same list object, so changes
     * made through it are seen by every holder.
     */
    private List<FollowComment> csFollowComment;

    public int getAllFollowCommentCount()
    {
        return allFollowCommentCount;
    }

    public void setAllFollowCommentCount(int allFollowCommentCount)
    {
        this.allFollowCommentCount = allFollowCommentCount;
    }

    public int getSaleFollowCommentCount()
    {
        return saleFollowCommentCount;
    }

    public void setSaleFollowCommentCount(int saleFollowCommentCount)
    {
        this.saleFollowCommentCount = saleFollowCommentCount;
    }

    public int getRentFollowCommentCount()
    {
        return rentFollowCommentCount;
    }

    public void setRentFollowCommentCount(int rentFollowCommentCount)
    {
        this.rentFollowCommentCount = rentFollowCommentCount;
    }

    public List<FollowComment> getCsFollowComment()
    {
        return csFollowComment;
    }

    public void setCsFollowComment(List<FollowComment> csFollowComment)
    {
        this.csFollowComment = csFollowComment;
    }
}

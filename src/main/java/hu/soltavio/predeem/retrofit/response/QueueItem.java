package hu.soltavio.predeem.retrofit.response;

import java.util.Date;

/**
 * One pick-up slot, starting at from.
 */
public class QueueItem {

    private Date from;

    public Date getFrom() {
        return from;
    }
}

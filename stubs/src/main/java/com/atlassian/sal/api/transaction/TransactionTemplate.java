// Stand-in for Atlassian SAL's TransactionTemplate: runs the callback against the in-memory store.
package com.atlassian.sal.api.transaction;

public class TransactionTemplate {

    public synchronized <T> T execute(TransactionCallback<T> callback) {
        return callback.doInTransaction();
    }
}

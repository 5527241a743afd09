// Stand-in for Atlassian SAL's TransactionCallback.
package com.atlassian.sal.api.transaction;

public interface TransactionCallback<T> {

    T doInTransaction();
}

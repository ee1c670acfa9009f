/*
 * A generic, Serializable response envelope: request bookkeeping, error and return codes, a typed
 * data payload, paging totals and a request time.
 */
package brameza.commerce.api;

import java.io.Serializable;

public class BaseApiResponse<T> implements Serializable {


    private static final long serialVersionUID = 3061808036281452688L;

    public int requestFlag;
    public String errorString = "";
    public int errorCode;

    public int retCode;
    public String retMessage;
    public T data;
    public long total;
    public int pageSize;
    public int idData;
    public boolean walletResult;
    public long requestTime;
}

// Stand-in for JetpackMvvm's BaseResponse: what a server reply tells request() (Java, so isSucces also reads as a property).
package me.hgj.jetpackmvvm.network;

public abstract class BaseResponse<T> {
    public abstract boolean isSucces();

    public abstract T getResponseData();

    public abstract int getResponseCode();

    public abstract String getResponseMsg();
}

package com.belrario.rx.retrofit.result;

/**
 * The envelope of a page of records in datas. TAG tells which request a result posted on the
 * bus answers.
 */
public class HttpResultDatas<T> extends HttpResult<Object> {

    public String TAG;
    private T datas;
    private int totalPage;

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}

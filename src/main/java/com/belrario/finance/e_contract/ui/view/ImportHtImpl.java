package com.belrario.finance.e_contract.ui.view;

/**
 * 重新加载接口
 */
public interface ImportHtImpl {
    //重新加载数据
    void reLoad();
}

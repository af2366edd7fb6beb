package com.belrario.oa.client.activity.entity;

/**
 * 用户收藏的房源：租房、二手房或新房，按类型取其一
 */
public class HouseFavListItem {
    private ZFHouseItemBean zfListInfoVO;
    private ESFHouseItemBean esfListInfoVO;
    private YslListInfoVOEntity yslListInfoVO;

    public ZFHouseItemBean getZfListInfoVO() {
        return zfListInfoVO;
    }

    public void setZfListInfoVO(ZFHouseItemBean zfListInfoVO) {
        this.zfListInfoVO = zfListInfoVO;
    }

    public ESFHouseItemBean getEsfListInfoVO() {
        return esfListInfoVO;
    }

    public void setEsfListInfoVO(ESFHouseItemBean esfListInfoVO) {
        this.esfListInfoVO = esfListInfoVO;
    }

    public YslListInfoVOEntity getYslListInfoVO() {
        return yslListInfoVO;
    }

    public void setYslListInfoVO(YslListInfoVOEntity yslListInfoVO) {
        this.yslListInfoVO = yslListInfoVO;
    }
}

/*
 * Holds the parameters of one demand being edited or updated, in one of four typed slots:
 * purchase, sell, want and rent. initDemandAddUpdataBean parses a JSON string into the slot chosen
 * by the numeric demand type. The getters keyed by type read back from that slot, so the same type
 * must be used for both.
 */
package com.kakao.topbroker.bean.app;

import com.kakao.topbroker.bean.post.adddemand.PurchaseDemandParam;
import com.kakao.topbroker.bean.post.adddemand.RentDemandParam;
import com.kakao.topbroker.bean.post.adddemand.SellDemandParam;
import com.kakao.topbroker.bean.post.adddemand.WantDemandParam;
import com.dorvono.dorvono.utils.AbJsonParseUtils;

import java.util.List;

/**
 * 更新需求以及编辑需求的bean
 */
public class DemandEditAndUpdataBean {
    private PurchaseDemandParam mPurchaseDemandParam;
    private RentDemandParam mRentDemandParam;
    private SellDemandParam mSellDemandParam;
    private WantDemandParam mWantDemandParam;

    public PurchaseDemandParam getmPurchaseDemandParam() {
        return mPurchaseDemandParam;
    }

    public void setmPurchaseDemandParam(PurchaseDemandParam mPurchaseDemandParam) {
        this.mPurchaseDemandParam = mPurchaseDemandParam;
    }

    public RentDemandParam getmRentDemandParam() {
        return mRentDemandParam;
    }

    public void setmRentDemandParam(RentDemandParam mRentDemandParam) {
        this.mRentDemandParam = mRentDemandParam;
    }

    public SellDemandParam getmSellDemandParam() {
        return mSellDemandParam;
    }

    public void setmSellDemandParam(SellDemandParam mSellDemandParam) {
        this.mSellDemandParam = mSellDemandParam;
    }

    public WantDemandParam getmWantDemandParam() {
        return mWantDemandParam;
    }

    public void setmWantDemandParam(WantDemandParam mWantDemandParam) {
        this.mWantDemandParam = mWantDemandParam;
    }

    /**
     * Type 2 fills the purchase slot, 1 the sell slot, 3 the want slot and 6 the rent slot; any
     * other type parses nothing. Only the chosen slot is written, so slots filled by earlier calls
     * keep their values.
     */
    public void initDemandAddUpdataBean(int demandType, String demandBean) {
        if (demandType == 2) {
            mPurchaseDemandParam = AbJsonParseUtils.fromJson(demandBean, PurchaseDemandParam.class);
        } else if (demandType == 1) {
            mSellDemandParam = AbJsonParseUtils.fromJson(demandBean, SellDemandParam.class);
        } else if (demandType == 3) {
            mWantDemandParam = AbJsonParseUtils.fromJson(demandBean, WantDemandParam.class);
        } else if (demandType == 6) {
            mRentDemandParam = AbJsonParseUtils.fromJson(demandBean, RentDemandParam.class);
        }
    }

    /**
     * Reads customerId from the slot for demandType, or returns 0 for any other type. The slot
     * must be filled first, for example initDemandAddUpdataBean(2, json) before getCustomId(2); an
     * empty slot is null, and the call then throws NullPointerException.
     */
    public int getCustomId(int demandType) {
        if (demandType == 2) {
            return mPurchaseDemandParam.getCustomerId();
        } else if (demandType == 1) {
            return mSellDemandParam.getCustomerId();
        } else if (demandType == 3) {
            return mWantDemandParam.getCustomerId();
        } else if (demandType == 6) {
            return mRentDemandParam.getCustomerId();
        } else {
            return 0;
        }
    }

    /**
     * Only purchase (2) and want (3) demands yield a district id list here. Sell, rent and every
     * other type return null, so callers must check for it.
     */
    public List<Integer> getRegionId(int demandType) {
        if (demandType == 2) {
            return mPurchaseDemandParam.getDistrictIdList();
        } else if (demandType == 3) {
            return mWantDemandParam.getDistrictIdList();
        } else if (demandType == 1) {
            return null;
        } else {
            return null;
        }
    }
}

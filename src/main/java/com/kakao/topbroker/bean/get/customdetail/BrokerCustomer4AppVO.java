/*
 * Holds the parts of one customer's detail view as a plain data holder: a single customer record,
 * a single follow record, and three lists for demands, sent houses and cooperations. Each getter
 * returns the stored reference and each setter replaces it, with no copying, null checks or
 * derived values, so callers share the lists they pass in.
 */
package com.kakao.topbroker.bean.get.customdetail;

import com.kakao.topbroker.bean.get.CooperationBean;

import java.util.List;

public class BrokerCustomer4AppVO {

	private BrokerCustomerDTOBean brokerCustomerDTO;

	private BrokerFollow4DetailDTOBean brokerFollow4DetailDTO;

	private List<CustomerDemandVOListBean> customerDemandVOList;

	/**
	 * Read and written through getSendHouseDTOs and setSendHouseDTOs, so the accessor names differ
	 * from this field's name.
	 */
	private List<SendHouseDTOsBean> sendHouseVOList;

	private List<CooperationBean> travelCooperationVOs;

	public BrokerCustomerDTOBean getBrokerCustomerDTO() {

		return brokerCustomerDTO;
	}

	public void setBrokerCustomerDTO(BrokerCustomerDTOBean brokerCustomerDTO) {

		this.brokerCustomerDTO = brokerCustomerDTO;
	}

	public BrokerFollow4DetailDTOBean getBrokerFollow4DetailDTO() {

		return brokerFollow4DetailDTO;
	}

	public void setBrokerFollow4DetailDTO(BrokerFollow4DetailDTOBean brokerFollow4DetailDTO) {

		this.brokerFollow4DetailDTO = brokerFollow4DetailDTO;
	}

	public List<CustomerDemandVOListBean> getCustomerDemandVOList() {

		return customerDemandVOList;
	}

	public void setCustomerDemandVOList(List<CustomerDemandVOListBean> customerDemandVOList) {

		this.customerDemandVOList = customerDemandVOList;
	}

	public List<SendHouseDTOsBean> getSendHouseDTOs() {

		return sendHouseVOList;
	}

	public void setSendHouseDTOs(List<SendHouseDTOsBean> sendHouseVOList) {

		this.sendHouseVOList = sendHouseVOList;
	}

	public List<CooperationBean> getTravelCooperationVOs() {

		return travelCooperationVOs;
	}

	public void setTravelCooperationVOs(List<CooperationBean> travelCooperationVOs) {

		this.travelCooperationVOs = travelCooperationVOs;
	}
}

package com.obratro.im.provider;

/**
 * 提供联系人在线状态
 */
public interface OnlineStateContentProvider {
    /**
     * 返回在线状态的展示内容
     *
     * @param account 帐号id
     * @return 在线状态文字说明
     */
     String resolveOnlineState(String account);
}

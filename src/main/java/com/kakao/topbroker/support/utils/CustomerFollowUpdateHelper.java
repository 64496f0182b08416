/*
 * Each method builds a CustomerFollowDetailBean from a FollowRequestBean so a new follow-up can be
 * shown as a local item. Every variant marks the bean native and copies the follow type, follow
 * id, customer id and the given creation time. Each then adds one kind of content: the whole
 * request as the reminder, a remark, the voice record, or pictures built from local files.
 */
package com.kakao.topbroker.support.utils;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerFollowDetailBean;
import com.kakao.topbroker.bean.get.FollowPictureBean;
import com.kakao.topbroker.bean.post.FollowRequestBean;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class CustomerFollowUpdateHelper {

    //构建带提醒的跟进条目
    public static CustomerFollowDetailBean buildNativeFollow(FollowRequestBean beanRequst,
                                                             String creatTime) {
        CustomerFollowDetailBean follow = new CustomerFollowDetailBean(beanRequst.getFollowType());
        follow.setFollowId(beanRequst.getFollowId());
        follow.setCustomerId(beanRequst.getCustomerId());
        // The request bean itself is stored as the reminder data.
        follow.setFollowRemind(beanRequst);
        follow.setNativie(true);
        follow.setCreateTime(creatTime);
        return follow;
    }
    //构建带备注的跟进条目
    public static CustomerFollowDetailBean buildNativeFollowWithRemark(FollowRequestBean beanRequst,
                                                             String creatTime)
    {
        CustomerFollowDetailBean follow = new CustomerFollowDetailBean(beanRequst.getFollowType());
        follow.setFollowId(beanRequst.getFollowId());
        follow.setCustomerId(beanRequst.getCustomerId());

        follow.setNativie(true);
        follow.setCreateTime(creatTime);
        // Type 6 gets a fixed remark from string resources, types 5 and 7 copy the request's
        // remark, and any other type leaves the remark unset.
        switch (beanRequst.getFollowType())
        {
            case 6:
                follow.setRemark(BaseLibConfig.getString(R.string.assistant_cooperation_phone));
                break;
            case 7:
            case 5:
                follow.setRemark(beanRequst.getRemark());
                break;
        }
        return follow;
    }
    //录音条目
    public static CustomerFollowDetailBean buildNativeFollowWithVoice(FollowRequestBean beanRequst,
                                                                      String creatTime)
    {
        CustomerFollowDetailBean follow = new CustomerFollowDetailBean(beanRequst.getFollowType());
        follow.setFollowId(beanRequst.getFollowId());
        follow.setCustomerId(beanRequst.getCustomerId());
        follow.setNativie(true);
        follow.setCreateTime(creatTime);
        follow.setFollowVoice(beanRequst.getFollowVoice());
        return follow;
    }
    //图片条目
    public static CustomerFollowDetailBean buildNativeFollowWithPictures(FollowRequestBean beanRequst,
                                                                         List<File> picList,
                                                                      String creatTime)
    {
        CustomerFollowDetailBean follow = new CustomerFollowDetailBean(beanRequst.getFollowType());
        follow.setFollowId(beanRequst.getFollowId());
        follow.setCustomerId(beanRequst.getCustomerId());
        follow.setNativie(true);
        follow.setCreateTime(creatTime);
        LinkedList<FollowPictureBean> pictures = new LinkedList<>();
        // picList must not be null; an empty list gives an empty picture list.
        for (File f : picList)
        {
            FollowPictureBean pictureBean = new FollowPictureBean();
            pictureBean.setPictureUrl(f.getAbsolutePath());
            // The same absolute path fills both the full and the small picture URL, so the local
            // file serves both slots.
            pictureBean.setPictureSmallUrl(f.getAbsolutePath());
            pictures.add(pictureBean);
        }
        follow.setFollowPicture(pictures);
        return follow;
    }

}

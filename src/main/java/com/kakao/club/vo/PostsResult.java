/*
 * HTTP result whose payload is a page of PostRecordVO, plus the same Extends hot-topic data.
 */
package com.kakao.club.vo;

import com.kakao.club.vo.post.PostRecordVO;
import com.dorvono.dorvono.component.http.KKHttpResult;

public class PostsResult extends KKHttpResult<ListVO<PostRecordVO>> {

    /**
     * The capitalised field name is kept as declared.
     */
    private PostListExtends Extends;

    public PostListExtends getExtends() {
        return Extends;
    }

    public void setExtends(PostListExtends extends1) {
        Extends = extends1;
    }
}

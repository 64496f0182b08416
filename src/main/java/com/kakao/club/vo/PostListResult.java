/*
 * Result type whose payload is a page of PostRecordVO. It adds an Extends object with hot-topic
 * data.
 */
package com.kakao.club.vo;

import com.kakao.club.vo.post.PostRecordVO;
import com.telnono.main.baseplatform.vo.KResponseResult;

public class PostListResult extends KResponseResult<ListVO<PostRecordVO>> {
	/**
	 * 版本ID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The capitalised name is kept for the accessors below.
	 */
	private PostListExtends Extends;

	public PostListExtends getExtends() {
		return Extends;
	}

	public void setExtends(PostListExtends extends1) {
		Extends = extends1;
	}

	/**
	 * Static accessor for the serialization version constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}

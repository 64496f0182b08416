/*
 * Models a video list: a Count plus a list of items, each with post, author and share details and
 * a nested video description. All three levels implement Parcelable, and parceling nests.
 * VideoListBean writes its items as a typed list, each ItemsBean writes its VideoVOBean with
 * writeParcelable, and the reading constructors undo the same steps in the same order. Count is
 * stored and parceled separately and is never computed from Items. Getters and setters give direct
 * access to every field without validation.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoListBean implements Parcelable {

    /**
     * Nothing ties this to Items.size(), so a list of 10 items can carry whatever Count a setter
     * assigned.
     */
    private int Count;
    private List<ItemsBean> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Returns 0 because nothing here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Count);
        // writeTypedList writes the size and then each item's own writeToParcel output without
        // class names, so the reader must supply the element type. A null list is written as -1.
        dest.writeTypedList(this.Items);
    }

    public VideoListBean() {
    }

    protected VideoListBean(Parcel in) {
        this.Count = in.readInt();
        // Passes ItemsBean.CREATOR because the typed list carries no class names. An empty list
        // comes back as an empty ArrayList, and a list written as null reads back as null.
        this.Items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    /**
     * createFromParcel delegates to the protected constructor, which reads Count before the item
     * list, the same order writeToParcel used.
     */
    public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
        @Override
        public VideoListBean createFromParcel(Parcel source) {
            return new VideoListBean(source);
        }

        @Override
        public VideoListBean[] newArray(int size) {
            return new VideoListBean[size];
        }
    };

    /**
     * One video post in the list. It has its own Parcelable code so typed lists of it can be
     * written and read.
     */
    public static class ItemsBean implements Parcelable {

        private int postGid;
        private String title;
        private int videoType;
        private int viewAmount;
        private String headImageUrl;
        private String articleUserName;
        private VideoVOBean videoVO;
        private boolean collect;
        private String createTime;
        private String forwardShareUrl;
        private String articleSummary;
        private int articleUserId;

        public int getArticleUserId() {
            return articleUserId;
        }

        public void setArticleUserId(int articleUserId) {
            this.articleUserId = articleUserId;
        }

        public int getPostGid() {
            return postGid;
        }

        public void setPostGid(int postGid) {
            this.postGid = postGid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public int getViewAmount() {
            return viewAmount;
        }

        public void setViewAmount(int viewAmount) {
            this.viewAmount = viewAmount;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public String getArticleUserName() {
            return articleUserName;
        }

        public void setArticleUserName(String articleUserName) {
            this.articleUserName = articleUserName;
        }

        public VideoVOBean getVideoVO() {
            return videoVO;
        }

        public void setVideoVO(VideoVOBean videoVO) {
            this.videoVO = videoVO;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getForwardShareUrl() {
            return forwardShareUrl;
        }

        public void setForwardShareUrl(String forwardShareUrl) {
            this.forwardShareUrl = forwardShareUrl;
        }

        public String getArticleSummary() {
            return articleSummary;
        }

        public void setArticleSummary(String articleSummary) {
            this.articleSummary = articleSummary;
        }

        public ItemsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the Parcel constructor one for one; ints, strings, the
            // nested parcelable and the flag byte each need the same position on both sides.
            dest.writeInt(this.postGid);
            dest.writeString(this.title);
            dest.writeInt(this.videoType);
            dest.writeInt(this.viewAmount);
            dest.writeString(this.headImageUrl);
            dest.writeString(this.articleUserName);
            // writeParcelable records the concrete class name before the object's data, so a null
            // videoVO is allowed and reads back as null.
            dest.writeParcelable(this.videoVO, flags);
            // collect is sent as a 1/0 byte and read back as true for any nonzero value.
            dest.writeByte(this.collect ? (byte) 1 : (byte) 0);
            dest.writeString(this.createTime);
            dest.writeString(this.forwardShareUrl);
            dest.writeString(this.articleSummary);
            dest.writeInt(this.articleUserId);
        }

        protected ItemsBean(Parcel in) {
            this.postGid = in.readInt();
            this.title = in.readString();
            this.videoType = in.readInt();
            this.viewAmount = in.readInt();
            this.headImageUrl = in.readString();
            this.articleUserName = in.readString();
            // Passing VideoVOBean's class loader lets readParcelable resolve the class name that
            // writeParcelable recorded.
            this.videoVO = in.readParcelable(VideoVOBean.class.getClassLoader());
            this.collect = in.readByte() != 0;
            this.createTime = in.readString();
            this.forwardShareUrl = in.readString();
            this.articleSummary = in.readString();
            this.articleUserId = in.readInt();
        }

        /**
         * VideoListBean's Parcel constructor hands this CREATOR to createTypedArrayList to rebuild
         * each element; newArray returns a null-filled array of the given size.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        /**
         * Describes the playable video of an item: source and preview addresses, duration,
         * dimensions and size. It is parceled inside ItemsBean through writeParcelable.
         */
        public static class VideoVOBean implements Parcelable {

            private String videoUrl;
            /**
             * The only double in this class, written with writeDouble, so its read must stay
             * readDouble at the same position.
             */
            private double videoTime;
            private String previewUrl;
            private String previewThumbUrl;
            private int width;
            private int height;
            private int videoSize;

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public double getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(double videoTime) {
                this.videoTime = videoTime;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }

            public void setPreviewUrl(String previewUrl) {
                this.previewUrl = previewUrl;
            }

            public String getPreviewThumbUrl() {
                return previewThumbUrl;
            }

            public void setPreviewThumbUrl(String previewThumbUrl) {
                this.previewThumbUrl = previewThumbUrl;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getVideoSize() {
                return videoSize;
            }

            public void setVideoSize(int videoSize) {
                this.videoSize = videoSize;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order must match the Parcel constructor. The three trailing ints are read back
                // as width, height and videoSize, so swapping two in one method would swap those
                // values.
                dest.writeString(this.videoUrl);
                dest.writeDouble(this.videoTime);
                dest.writeString(this.previewUrl);
                dest.writeString(this.previewThumbUrl);
                dest.writeInt(this.width);
                dest.writeInt(this.height);
                dest.writeInt(this.videoSize);
            }

            public VideoVOBean() {
            }

            protected VideoVOBean(Parcel in) {
                this.videoUrl = in.readString();
                this.videoTime = in.readDouble();
                this.previewUrl = in.readString();
                this.previewThumbUrl = in.readString();
                this.width = in.readInt();
                this.height = in.readInt();
                this.videoSize = in.readInt();
            }

            /**
             * ItemsBean's readParcelable reaches this CREATOR after resolving the recorded class
             * name; createFromParcel delegates to the protected constructor.
             */
            public static final Creator<VideoVOBean> CREATOR = new Creator<VideoVOBean>() {
                @Override
                public VideoVOBean createFromParcel(Parcel source) {
                    return new VideoVOBean(source);
                }

                @Override
                public VideoVOBean[] newArray(int size) {
                    return new VideoVOBean[size];
                }
            };
        }
    }
}

/*
 * Describes one notification as a tree of plain beans. The top level holds the notification id,
 * owning broker, timestamps, an int type, read and replied flags, and a ContentBean payload. The
 * payload can carry the acting broker, a summary of the original post with its owner and attached
 * customer listing, a comment with the comment it replies to, and a free message. Every accessor
 * is a plain field read or assignment: no validation, no defaults beyond Java's, and nested beans
 * are stored as the same references passed in. Any part of the tree may be null until its setter
 * runs.
 */
package com.kakao.club.vo.notify;

public class NotifyVO {

    /**
     * The explicit false matches Java's default, so a new instance reads as not replied until
     * setReplyed(true) is called.
     */
    private boolean isReplyed=false;//是否回复过
    private String createTime;
    private String updateTime;
    private String notifyId;
    private String brokerId;
    /**
     * Plain int with no constants or checks here limiting its values.
     */
    private int type;
    private boolean isRead;
    private ContentBean content;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The getter is named isIsRead while the setter is setIsRead; both touch the same isRead
     * field.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Reads the isReplyed field; its setter is setReplyed rather than setIsReplyed.
     */
    public boolean isReplyed() {
        return isReplyed;
    }

    public void setReplyed(boolean replyed) {
        isReplyed = replyed;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Payload of a notification. The post gid, acting broker, original post, comment and message
     * are independent, and any of them can be null.
     */
    public static class ContentBean {
        /**
         * Separate from OriginPostInfoBean.postGid; nothing here keeps the two ids equal.
         */
        private String postGid;
        private BrokerInfoBean brokerInfo;
        private OriginPostInfoBean originPostInfo;
        private CommentBean comment;
        private String message;
        public OriginPostInfoBean getOriginPostInfo() {
            return originPostInfo;
        }

        public void setOriginPostInfo(OriginPostInfoBean originPostInfo) {
            this.originPostInfo = originPostInfo;
        }

        public BrokerInfoBean getBrokerInfo() {
            return brokerInfo;
        }

        public void setBrokerInfo(BrokerInfoBean brokerInfo) {
            this.brokerInfo = brokerInfo;
        }

        public CommentBean getComment() {
            return comment;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public String getPostGid() {
            return postGid;
        }

        public void setPostGid(String postGid) {
            this.postGid = postGid;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Summary of the broker behind the notification: the same five string fields as
         * OwnerInfoBean plus the star and KBER flags.
         */
        public static class BrokerInfoBean {
            private String brokerId;
            private String brokerName;
            private String headImageUrl;
            private String levelShow;
            private String companyName;
            private boolean isStar;
            private boolean isKber;
            public String getBrokerId() {
                return brokerId;
            }

            public void setBrokerId(String brokerId) {
                this.brokerId = brokerId;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public void setHeadImageUrl(String headImageUrl) {
                this.headImageUrl = headImageUrl;
            }

            public String getLevelShow() {
                return levelShow;
            }

            public void setLevelShow(String levelShow) {
                this.levelShow = levelShow;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getBrokerName() {
                return brokerName;
            }

            public void setBrokerName(String brokerName) {
                this.brokerName = brokerName;
            }

            /**
             * Accessor names are uneven: isIsStar pairs with setStar, and isKber with setKber,
             * each reading or writing its own boolean field.
             */
            public boolean isIsStar() {
                return isStar;
            }

            public void setStar(boolean star) {
                isStar = star;
            }

            public boolean isKber() {
                return isKber;
            }

            public void setKber(boolean kber) {
                isKber = kber;
            }
        }

        /**
         * Summary of the post the notification refers to, holding its gid, title, owner, image,
         * int postType, topic id and an optional customer listing.
         */
        public static class OriginPostInfoBean {
            private String postGid;
            private String title;
            private OwnerInfoBean ownerInfo;
            private String contentImage;
            /**
             * Plain int with nothing here restricting which values it holds.
             */
            private int postType;
            private String postTopicId;
            private CustomerBean customer;

            public int getPostType() {
                return postType;
            }

            public void setPostType(int postType) {
                this.postType = postType;
            }

            public String getPostTopicId() {
                return postTopicId;
            }

            public void setPostTopicId(String postTopicId) {
                this.postTopicId = postTopicId;
            }

            public String getContentImage() {
                return contentImage;
            }

            public void setContentImage(String contentImage) {
                this.contentImage = contentImage;
            }

            public OwnerInfoBean getOwnerInfo() {
                return ownerInfo;
            }

            public void setOwnerInfo(OwnerInfoBean ownerInfo) {
                this.ownerInfo = ownerInfo;
            }

            public String getPostGid() {
                return postGid;
            }

            public void setPostGid(String postGid) {
                this.postGid = postGid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public CustomerBean getCustomer() {
                return customer;
            }

            public void setCustomer(CustomerBean customer) {
                this.customer = customer;
            }

            /**
             * Owner of the original post. It has the same string fields as BrokerInfoBean but no
             * flags, and as a separate class it shares no values with that bean.
             */
            public static class OwnerInfoBean {
                private String brokerId;
                private String headImageUrl;
                private String levelShow;
                private String companyName;
                private String brokerName;

                public String getBrokerId() {
                    return brokerId;
                }

                public void setBrokerId(String brokerId) {
                    this.brokerId = brokerId;
                }

                public String getHeadImageUrl() {
                    return headImageUrl;
                }

                public void setHeadImageUrl(String headImageUrl) {
                    this.headImageUrl = headImageUrl;
                }

                public String getLevelShow() {
                    return levelShow;
                }

                public void setLevelShow(String levelShow) {
                    this.levelShow = levelShow;
                }

                public String getCompanyName() {
                    return companyName;
                }

                public void setCompanyName(String companyName) {
                    this.companyName = companyName;
                }

                public String getBrokerName() {
                    return brokerName;
                }

                public void setBrokerName(String brokerName) {
                    this.brokerName = brokerName;
                }
            }

            /**
             * Customer listing attached to the original post. propertyType (int) and
             * propertyTypeName (string) are stored side by side with nothing linking them.
             */
            public static class CustomerBean {
                private String propertyTypeName;
                private int type;
                private int propertyType;
                private int id;
                private String villageName;
                private String houseLabels;
                /**
                 * stcwy and STCWY are two distinct fields that differ only in case; each has its
                 * own getter and setter pair.
                 */
                private String stcwy;
                private String STCWY;

                public String getPropertyTypeName() {
                    return propertyTypeName;
                }

                public void setPropertyTypeName(String propertyTypeName) {
                    this.propertyTypeName = propertyTypeName;
                }

                public String getHouseLabels() {
                    return houseLabels;
                }

                public void setHouseLabels(String houseLabels) {
                    this.houseLabels = houseLabels;
                }

                public int getPropertyType() {
                    return propertyType;
                }

                public void setPropertyType(int propertyType) {
                    this.propertyType = propertyType;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getVillageName() {
                    return villageName;
                }

                public void setVillageName(String villageName) {
                    this.villageName = villageName;
                }

                /**
                 * Returns only the upper-case field, so a value stored through setStcwy is not
                 * visible here.
                 */
                public String getSTCWY() {
                    return STCWY;
                }

                public void setSTCWY(String STCWY) {
                    this.STCWY = STCWY;
                }

                /**
                 * Returns only the lower-case field, independent of getSTCWY.
                 */
                public String getStcwy() {
                    return stcwy;
                }

                public void setStcwy(String stcwy) {
                    this.stcwy = stcwy;
                }
            }
        }

        /**
         * The comment behind the notification: its id and text, plus the text, id, name, avatar
         * and company of the comment and broker it replies to.
         */
        public static class CommentBean {
            private String commentId;
            /**
             * Holds the text. ContentBean.getComment returns this whole bean, so the text is
             * reached with content.getComment().getComment().
             */
            private String comment;
            /**
             * Text of the comment being replied to, stored apart from the replied broker's fields.
             */
            private String repliedComment;
            private String repliedBrokerId;
            private String repliedBrokerName;
            private String repliedHeadImageUrl;
            private String repliedCompanyName;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getRepliedBrokerId() {
                return repliedBrokerId;
            }

            public void setRepliedBrokerId(String repliedBrokerId) {
                this.repliedBrokerId = repliedBrokerId;
            }

            public String getRepliedBrokerName() {
                return repliedBrokerName;
            }

            public void setRepliedBrokerName(String repliedBrokerName) {
                this.repliedBrokerName = repliedBrokerName;
            }

            public String getRepliedHeadImageUrl() {
                return repliedHeadImageUrl;
            }

            public void setRepliedHeadImageUrl(String repliedHeadImageUrl) {
                this.repliedHeadImageUrl = repliedHeadImageUrl;
            }

            public String getRepliedCompanyName() {
                return repliedCompanyName;
            }

            public void setRepliedCompanyName(String repliedCompanyName) {
                this.repliedCompanyName = repliedCompanyName;
            }

            public String getRepliedComment() {
                return repliedComment;
            }

            public void setRepliedComment(String repliedComment) {
                this.repliedComment = repliedComment;
            }
        }
    }
}

/*
 * Tracks collected posts in a local table looked up by topicId, with two flags: isDeleted
 * (NOT_DELETE or SHOULD_DELETED) and isUploaded (NOT_UPLOAD or ALREADY_UPLOADED). Collecting and
 * cancelling both mark the row NOT_UPLOAD, which puts it in getPendingUploads. markUploaded and
 * the purge methods check the flags before changing or removing a row, so a row changed again in
 * the meantime is left alone.
 */
package com.kakao.club.dao;

import com.kakao.club.vo.Collection;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.List;

/**
 * 收藏贴子
 */
public class CollectionManager {

    // 将收藏的帖子保存到数据库
    public static void markCollected(Collection postRecord){
        // Reuses an existing row for the topic whatever its flags, so collecting again after a
        // cancel revives that row instead of saving a second one.
        WhereBuilder builder = WhereBuilder.b("topicId", "=", postRecord.getTopicId());
        Collection check = DBHelperUtils.getInstance().getFirstByQuery(Collection.class, builder);
        if (check == null) {
            postRecord.setUploaded(Collection.NOT_UPLOAD);
            postRecord.setDeleted(Collection.NOT_DELETE);
            postRecord.setTime(String.valueOf(System.currentTimeMillis()));
            DBHelperUtils.getInstance().save(postRecord);
        } else {
            check.setUploaded(Collection.NOT_UPLOAD);
            check.setDeleted(Collection.NOT_DELETE);
            check.setTime(String.valueOf(System.currentTimeMillis()));
            DBHelperUtils.getInstance().update(check);
        }
    }

    // 将帖子在数据库中标记为取消收藏
    public static void markCancelled(Collection postRecord){
        // Cancelling is a soft delete: the row stays with SHOULD_DELETED and NOT_UPLOAD, so the
        // cancel is still pending while getCollections stops listing it.
        WhereBuilder builder = WhereBuilder.b("topicId", "=", postRecord.getTopicId());
        Collection check = DBHelperUtils.getInstance().getFirstByQuery(Collection.class, builder);
        if (check == null) {
            postRecord.setUploaded(Collection.NOT_UPLOAD);
            postRecord.setDeleted(Collection.SHOULD_DELETED);
            postRecord.setTime(String.valueOf(System.currentTimeMillis()));
            DBHelperUtils.getInstance().save(postRecord);
        } else {
            check.setUploaded(Collection.NOT_UPLOAD);
            check.setDeleted(Collection.SHOULD_DELETED);
            check.setTime(String.valueOf(System.currentTimeMillis()));
            DBHelperUtils.getInstance().update(check);
        }
    }

    public static List<Collection> getCollections(){
        // The true flag asks for descending time, newest first. Time is epoch millis stored as
        // text, which sorts like the number while all values have 13 digits.
        Selector selector = Selector.from(Collection.class)
                .where("isDeleted", "=", Collection.NOT_DELETE)
                .orderBy("time", true);
        return DBHelperUtils.getInstance().getAll(selector);
    }

    public static Collection getCollection(String topicId, boolean ignoreCancelType) {
        WhereBuilder builder = WhereBuilder.b("topicId", "=", topicId);
        // With the flag set, a cancelled row gives null; without it, any row for the topic is
        // returned.
        if (ignoreCancelType) {
            builder.and("isDeleted", "=", Collection.NOT_DELETE);
        }
        return DBHelperUtils.getInstance().getFirstByQuery(Collection.class, builder);
    }

    public static void markUploaded(String collectionId){
        // Only a non-cancelled row is marked, so one cancelled in the meantime keeps NOT_UPLOAD;
        // its time is refreshed too.
        WhereBuilder builder = WhereBuilder.b("topicId", "=", collectionId).and("isDeleted", "=", Collection.NOT_DELETE);
        Collection collection = DBHelperUtils.getInstance().getFirstByQuery(Collection.class, builder);
        if(collection != null){
            collection.setUploaded(Collection.ALREADY_UPLOADED);
            collection.setTime(String.valueOf(System.currentTimeMillis()));
            DBHelperUtils.getInstance().update(collection);
        }
    }

    public static void purgeCancelled(String collectId){
        // Deletes the row only while it is still cancelled, so a topic collected again before this
        // call keeps its row.
        WhereBuilder builder = WhereBuilder.b("topicId", "=", collectId).and("isDeleted", "=", Collection.SHOULD_DELETED);
        Collection collection = DBHelperUtils.getInstance().getFirstByQuery(Collection.class, builder);
        if(collection != null){
            DBHelperUtils.getInstance().delete(collection);
        }
    }

    public static void purgeUploaded(String collectId){
        WhereBuilder builder = WhereBuilder.b("topicId", "=", collectId).and("isDeleted", "=", Collection.NOT_DELETE).and("isUploaded", "=",Collection.ALREADY_UPLOADED);
        Collection collection = DBHelperUtils.getInstance().getFirstByQuery(Collection.class, builder);
        if(collection != null){
            DBHelperUtils.getInstance().delete(collection);
        }
    }

    /**
     * With no local row the given record is saved as passed. Otherwise only the upload flag
     * changes: a non-cancelled row becomes uploaded, a cancelled one stays NOT_UPLOAD so its
     * cancel remains pending, and other fields of the argument are ignored.
     */
    public static void syncUploadState(Collection collectionRecord){
        WhereBuilder builder = WhereBuilder.b("topicId", "=", collectionRecord.getTopicId());
        Collection oldRecord = DBHelperUtils.getInstance().getFirstByQuery(Collection.class, builder);
        if (oldRecord == null){
            DBHelperUtils.getInstance().save(collectionRecord);
        }else{
            if (oldRecord.isDeleted().intValue() == Collection.NOT_DELETE){
                oldRecord.setUploaded(Collection.ALREADY_UPLOADED);
            }else{
                oldRecord.setUploaded(Collection.NOT_UPLOAD);
            }
            DBHelperUtils.getInstance().update(oldRecord);
        }
    }

    /**
     * Sets only this flag, without checking the other one or touching the time; a missing row is a
     * no-op.
     */
    public static void setUploadState(String collectId , int status){
        WhereBuilder builder = WhereBuilder.b("topicId", "=", collectId);
        Collection collection = DBHelperUtils.getInstance().getFirstByQuery(Collection.class, builder);
        if(collection != null){
            collection.setUploaded(status);
            DBHelperUtils.getInstance().update(collection);
        }
    }

    public static void setDeleteState(String collectId , int status){
        WhereBuilder builder = WhereBuilder.b("topicId", "=", collectId);
        Collection collection = DBHelperUtils.getInstance().getFirstByQuery(Collection.class, builder);
        if(collection != null){
            collection.setDeleted(status);
            DBHelperUtils.getInstance().update(collection);
        }
    }

    public static List<Collection> getPendingUploads(){
        // Includes cancelled rows, so the result mixes collects and cancels, told apart by
        // isDeleted.
        WhereBuilder builder = WhereBuilder.b("isUploaded", "=",Collection.NOT_UPLOAD);
        List<Collection> collections = DBHelperUtils.getInstance().getAll(Collection.class, builder);
        return collections;
    }

}

/*
 * Manages the favourites table so favourites can change offline and sync later. User actions
 * (collect, cancelCollect) update the row keyed by topicId, set isUploaded to NOT_UPLOAD and stamp
 * the time; getUploadCollections returns those pending rows, and after the server confirms,
 * serverCollect, delete, markUploaded or setAllUploaded settle them. syncCollect merges rows that
 * come from the server, and getAllCollection lists only rows not flagged SHOULD_DELETED.
 */
package com.kakao.broplatform.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.List;

public class CollectionManager {

	public static void collect(Collection collection) {
		//先取再存
		final WhereBuilder wb = WhereBuilder.b("topicId", "=",
				collection.getTopicId());
		// Reading first decides between insert and update; when a row exists only its flags and
		// time change, and the passed object's display fields are not copied into it.
		Collection savedCollection = DBHelperUtils.getInstance()
				.getFirstByQuery(Collection.class, wb);
		//1.本地没有数据,直接存入本地
        if (savedCollection == null) {
        	collection.setUploaded(Collection.NOT_UPLOAD);
        	collection.setDeleted(Collection.NOT_DELETE);
			collection.setTime(String.valueOf(System.currentTimeMillis()));
            DBHelperUtils.getInstance().save(collection);
        }else {
        	savedCollection.setUploaded(Collection.NOT_UPLOAD);
        	savedCollection.setDeleted(Collection.NOT_DELETE);
			savedCollection.setTime(String.valueOf(System.currentTimeMillis()));
            DBHelperUtils.getInstance().update(savedCollection);
		}
    }

	/**
	 * 取消收藏
     */
	public static void cancelCollect(Collection collection) {
		final WhereBuilder wb = WhereBuilder.b("topicId", "=",
				collection.getTopicId());
		Collection savedCollection = DBHelperUtils.getInstance()
				.getFirstByQuery(Collection.class, wb);

		// With no row yet, a tombstone is still saved so the cancel reaches the server through
		// getUploadCollections.
		if (savedCollection == null) {
			collection.setUploaded(Collection.NOT_UPLOAD);
			collection.setDeleted(Collection.SHOULD_DELETED);
			collection.setTime(String.valueOf(System.currentTimeMillis()));
			DBHelperUtils.getInstance().save(collection);
		}else {
			savedCollection.setUploaded(Collection.NOT_UPLOAD);
			savedCollection.setDeleted(Collection.SHOULD_DELETED);
			savedCollection.setTime(String.valueOf(System.currentTimeMillis()));
			DBHelperUtils.getInstance().update(savedCollection);
		}
		
    }

	/**
	 * Newest first: orderBy("time", true) is descending, but time is a text column, so the order
	 * follows character comparison and matches numeric order only while stamps have the same
	 * length.
	 */
	public static List<Collection> getAllCollection() {
		return DBHelperUtils
                .getInstance()
                .getAll(Selector.from(Collection.class)
                        .where("isDeleted", "=", Collection.NOT_DELETE)
                        .orderBy("time", true));
	}

	public static Collection getCollection(String topicId, boolean isNotDeleted) {
		final WhereBuilder wb = WhereBuilder.b("topicId", "=", topicId);
		
		// Passing false also finds rows pending deletion.
		if (isNotDeleted)
			wb.and("isDeleted", "=", Collection.NOT_DELETE);

		return DBHelperUtils.getInstance().getFirstByQuery(Collection.class, wb);
	}

	public static void clear() {
		DBHelperUtils.getInstance().deleteAll(Collection.class);
	}

	public static void serverCollect(String topicId) {
		// Only a live row is marked as synced; a row cancelled meanwhile keeps NOT_UPLOAD so its
		// removal is still sent.
		final WhereBuilder wb = WhereBuilder.b("topicId", "=", topicId)
				.and("isDeleted", "=", Collection.NOT_DELETE);
		Collection collection = DBHelperUtils.getInstance()
				.getFirstByQuery(Collection.class, wb);

        if (collection != null) {
            collection.setUploaded(Collection.ALREADY_UPLOADED);
            collection.setTime(String.valueOf(System.currentTimeMillis()));
            DBHelperUtils.getInstance().update(collection);
        }

    }

	public static void delete(String topicId) {
		// Removes the row only while it is flagged SHOULD_DELETED, so a favourite collected again
		// before the server replied is kept.
		final WhereBuilder wb = WhereBuilder.b("topicId", "=", topicId).and(
				"isDeleted", "=", Collection.SHOULD_DELETED);
		Collection collection = DBHelperUtils.getInstance()
				.getFirstByQuery(Collection.class, wb);
        if (collection != null)
            DBHelperUtils.getInstance().delete(collection);
	}

	public static void deleteOverdue(String topicId){
		// Only a live row with nothing pending is removed; rows with unsent changes stay.
		final WhereBuilder wb = WhereBuilder.b("topicId", "=", topicId)
				.and("isDeleted", "=", Collection.NOT_DELETE)
				.and("isUploaded", "=", Collection.ALREADY_UPLOADED);
		Collection collection = DBHelperUtils.getInstance()
				.getFirstByQuery(Collection.class, wb);
		if (collection != null)
			DBHelperUtils.getInstance().delete(collection);
	}

	public static void syncCollect(Collection collection) {
		final WhereBuilder whereBuilder = WhereBuilder.b("topicId", "=",
				collection.getTopicId());
		Collection savedCollection = DBHelperUtils.getInstance().getFirstByQuery(
				Collection.class, whereBuilder);
		// A new server row is saved with the flags it carries, e.g. ALREADY_UPLOADED and
		// NOT_DELETE when built from a CollectionItem.
		if (savedCollection == null)
			DBHelperUtils.getInstance().save(collection);
		else{
			// An existing row keeps its local isDeleted: a local cancel stays NOT_UPLOAD so it
			// still reaches the server, and a live row is marked synced. The server copy's fields
			// are not merged in.
			if(savedCollection.isDeleted() == Collection.NOT_DELETE ) {
                savedCollection.setUploaded(Collection.ALREADY_UPLOADED);
            } else {
                savedCollection.setUploaded(Collection.NOT_UPLOAD);
            }
            DBHelperUtils.getInstance().update(savedCollection);
		}
	}

    public static void markUploaded(String topicId, int isUploaded) {
        final WhereBuilder wb = WhereBuilder.b("topicId", "=", topicId);
        Collection savedCollection = DBHelperUtils.getInstance().getFirstByQuery(
				Collection.class, wb);
        if (savedCollection != null) {
            savedCollection.setUploaded(isUploaded);
            DBHelperUtils.getInstance().update(savedCollection);
        }
    }
    
    public static void markDeleted(String topicId, int isdeleted) {
   	 	final WhereBuilder wb = WhereBuilder.b("topicId", "=", topicId);
        Collection savedCollection = DBHelperUtils.getInstance().getFirstByQuery(
				Collection.class, wb);
        if (savedCollection != null) {
            savedCollection.setDeleted(isdeleted);
            DBHelperUtils.getInstance().update(savedCollection);
        }
   }

    /**
     * 返回未上传的收藏
     */
	public static List<Collection> getUploadCollections() {
	    final WhereBuilder wb = WhereBuilder.b("isUploaded", "=", Collection.NOT_UPLOAD);
		List<Collection> collections = DBHelperUtils.getInstance()
				.getAll(Collection.class, wb);
		return collections;
	}
    public static void setAllUploaded() {
        //替换整列数据
        Collection collection = new Collection();
        collection.setUploaded(Collection.ALREADY_UPLOADED);
        final WhereBuilder wb = WhereBuilder.b("isUploaded", "=", Collection.NOT_UPLOAD);
        // Updates only the isUploaded column of every NOT_UPLOAD row, pending deletions included,
        // in one statement; the template's other fields are ignored.
        DBHelperUtils.getInstance().update(collection, wb, "isUploaded");
    }

}

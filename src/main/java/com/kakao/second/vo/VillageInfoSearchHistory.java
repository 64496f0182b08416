/*
 * Keeps a search history as one comma-joined string under key serrchhistory in the private
 * SharedPreferences file history_strs. Each entry is written with a trailing comma, oldest first.
 */
package com.kakao.second.vo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class VillageInfoSearchHistory {

	private SharedPreferences preferences ;
	private Context context ;

	public VillageInfoSearchHistory(Context context) {
		this.context = context; 		  
		preferences = context.getSharedPreferences("history_strs", Context.MODE_PRIVATE) ; 
	} 
		
	public List<String> getHistoryLists() { 
		List<String> list = new ArrayList<String>();
		// split drops trailing empty pieces, so "a,b," reads back as [a, b]. An entry that itself
		// contains a comma comes back as two entries.
		String if_sp = preferences.getString("serrchhistory", "") ;
		
		if(!"".equals(if_sp)){
			String[] strs = if_sp.split(",") ; 
			
			for(String s:strs){
				list.add(s);  
			}
		}  
		return list; 
	} 
	
	public void addHistory(String str){ 
		if(str != null)  {  
			String if_sp = preferences.getString("serrchhistory", "") ; 
			// An exact match returns early, which skips duplicates. An empty history splits to one
			// empty string, so adding "" then changes nothing.
			String s[] = if_sp.split(",");
			for (int i = 0; i < s.length; i++) {
				if(s[i].equals(str)){
					return ;
				}
				
			}
			StringBuilder sb = new StringBuilder(if_sp);
			sb.append(str+",");
			// commit writes synchronously; its boolean result is ignored.
			preferences.edit().putString("serrchhistory", sb.toString()).commit(); 
		}
	}
	
	public void removeHistory(String str){ 
		if(str != null){
			String if_sp = preferences.getString("serrchhistory", "") ; 
			// rebuild the list entry by entry so only whole entries are removed
			StringBuilder sb = new StringBuilder();
			// Empty pieces are skipped, so every remaining entry keeps exactly one trailing comma.
			for (String s : if_sp.split(",")) {
				if (!s.isEmpty() && !s.equals(str)) {
					sb.append(s).append(",");
				}
			}
			preferences.edit().putString("serrchhistory", sb.toString()).commit(); 
		} 
	}
	
	public void removeAllHistory(){
		preferences.edit().putString("serrchhistory", "").commit();  
	}
}

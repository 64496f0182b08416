// Stand-in for the Umeng update SDK (com.umeng.update.UpdateResponse): the answer of an update
// check. The stand-in agent never has one to give (there is no update).
package com.umeng.update;

public class UpdateResponse {
}

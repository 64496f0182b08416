package com.telnono.main.baseplatform.scan;

public final class AddressBookResultHandler extends ResultHandler {

}

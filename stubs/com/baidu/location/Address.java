// Stand-in for the Baidu location SDK (com.baidu.location.Address): the address of a location.
package com.baidu.location;

public final class Address {

    public final String address;
    public final String city;

    Address(String address, String city) {
        this.address = address;
        this.city = city;
    }
}

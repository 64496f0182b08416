/*
 * Empty class: it declares no fields, constants or methods.
 */
package com.kakao.topbroker.control.credit.data;

public class LoanStatus {
}

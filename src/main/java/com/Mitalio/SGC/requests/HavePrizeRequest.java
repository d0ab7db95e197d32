/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.Mitalio.SGC.requests;

public class HavePrizeRequest {
}

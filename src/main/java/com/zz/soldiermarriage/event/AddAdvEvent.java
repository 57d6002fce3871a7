/*
 * Holds no fields, so an instance carries only its type as information.
 */
package com.zz.soldiermarriage.event;

public class AddAdvEvent {


}

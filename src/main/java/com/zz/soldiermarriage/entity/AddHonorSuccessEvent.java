/*
 * Class with no fields or methods; an instance carries only its type.
 */
package com.zz.soldiermarriage.entity;

public class AddHonorSuccessEvent {
}

/*
 * Names the five kinds of user, one per constant.
 */
package com.e247.juke.entities;

public enum UserType {
    utNotActivated, utTrialExpired, utPayingExpired, utTrial, utPaying
}

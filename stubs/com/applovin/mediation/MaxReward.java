// Stand-in for an AppLovin MAX reward (an ad service that can't be reached here).
package com.applovin.mediation;

/**
 * Carries no label or amount, unlike MAX's reward.
 */
public class MaxReward {
}

/*
 * Pairs a list of Appraise entries with three Float aggregate scores.
 */
package com.norsaro.cpytrade.bean

data class AppraiseInfo(val appraiseList: List<Appraise>,
                        val compositeScore: Float,
                        val efScore: Float,
                        val serviceScore: Float)

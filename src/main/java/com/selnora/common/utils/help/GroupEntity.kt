package com.selnora.common.utils.help

/**
 * @desc  整组的分组bean
 */
data class GroupEntity(var viewType:Int, var data:Any);

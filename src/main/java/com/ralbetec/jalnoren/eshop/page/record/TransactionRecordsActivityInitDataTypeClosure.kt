package com.ralbetec.jalnoren.eshop.page.record

import com.google.gson.reflect.TypeToken

class TransactionRecordsActivityInitDataTypeClosure : TypeToken<MutableMap<String, MutableList<String>>>()

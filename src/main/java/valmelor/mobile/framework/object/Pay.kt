/*
 * Holds the parameters of one payment request, filled through chained setters, checked before use
 * and turned into request form fields. success and getError apply the same check, that all
 * thirteen labelled fields are non-empty, and getError names an offending field. toHashMap merges
 * the fields with the app id and the current user's id and token. The class is Parcelable so it
 * can travel between components, and its write and read sequences must stay in step.
 */
package valmelor.mobile.framework.`object`

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import valmelor.mobile.framework.KyGameSdk
import valmelor.mobile.framework.configuration.Configuration

/**
 * 支付参数
 *
 */

class Pay() : Parcelable {
    private var productId: String = ""
    private var productName: String = ""
    private var productDesc: String = ""
    private var price: String = ""
    private var orderId: String = ""
    private var coinNum: String = ""
    private var serverID: String = ""
    private var serverName: String = ""
    private var roleID: String = ""
    private var roleName: String = ""
    private var roleLevel: String = ""
    private var vip: String = ""
    private var payNotifyUrl: String = ""
    private var extension: String = ""

    /**
     * Carried through the parcel but neither validated nor put into toHashMap.
     */
    private var payField: String = ""

    /**
     * Validated as its decimal text, which is never empty, so a count of 0 still passes the check.
     */
    private var buyNum: Int = 0

    /**
     * Returns false as soon as one of the thirteen labelled fields is empty; payNotifyUrl,
     * extension and payField are not checked. Example: every field set but vip left empty gives
     * false.
     */
    fun success(): Boolean {
        val map = HashMap<String, String?>()
        map.put("商品ID", productId)
        map.put("商品名称", productName)
        map.put("商品描述", productDesc)
        map.put("商品价格", price)
        map.put("订单ID", orderId)
        map.put("购买数量", buyNum.toString())
        map.put("点券数量", coinNum)
        map.put("服务器ID", serverID)
        map.put("服务器名称", serverName)
        map.put("角色ID", roleID)
        map.put("角色名称", roleName)
        map.put("角色等级", roleLevel)
        map.put("角色VIP等级", vip)
        var result = true
        for (key in map.keys) {
            val value = map[key]
            if (TextUtils.isEmpty(value)) {
                result = false
                break
            }
        }
        return result
    }

    /**
     * Returns an empty string when success() would be true, otherwise the label of an empty field
     * followed by a fixed suffix.
     */
    fun getError(): String {
        val map = HashMap<String, String?>()
        map.put("商品ID", productId)
        map.put("商品名称", productName)
        map.put("商品描述", productDesc)
        map.put("商品价格", price)
        map.put("订单ID", orderId)
        map.put("购买数量", buyNum.toString())
        map.put("点券数量", coinNum)
        map.put("服务器ID", serverID)
        map.put("服务器名称", serverName)
        map.put("角色ID", roleID)
        map.put("角色名称", roleName)
        map.put("角色等级", roleLevel)
        map.put("角色VIP等级", vip)
        var error = ""
        // HashMap does not keep insertion order, so when several fields are empty, which label is
        // reported depends on hashing, not on the put order above.
        for (key in map.keys) {
            val value = map[key]
            if (TextUtils.isEmpty(value)) {
                error = key + "数据为空"
                break
            }
        }
        return error
    }

    /**
     * Builds the form fields for a pay request, reading the app id from Configuration and the user
     * id and token from the SDK's current user at call time, so the values reflect whoever is
     * logged in when it runs; payField is not included.
     */
    fun toHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map.put("isid", Configuration.impl().appId)
        map.put("userid", KyGameSdk.Game.user().userId)
        map.put("sessionid", KyGameSdk.Game.user().accessToken)
        map.put("productId", productId)
        map.put("productName", productName)
        map.put("productDesc", productDesc)
        map.put("price", price)
        map.put("orderId", orderId)
        map.put("buyNum", buyNum.toString())
        map.put("coinNum", coinNum)
        map.put("serverID", serverID)
        map.put("serverName", serverName)
        map.put("roleID", roleID)
        map.put("roleName", roleName)
        map.put("roleLevel", roleLevel)
        map.put("vip", vip)
        // These two fields are added only when non-empty, so the server never receives them as
        // blank keys.
        if (!TextUtils.isEmpty(payNotifyUrl)) map.put("payNotifyUrl", payNotifyUrl)
        if (!TextUtils.isEmpty(extension)) map.put("extension", extension)
        return map
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes buyNum as an int in sixth position; the Parcel constructor below must read the same
     * types in exactly this order, or every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(productDesc)
        parcel.writeString(price)
        parcel.writeString(orderId)
        parcel.writeInt(buyNum)
        parcel.writeString(coinNum)
        parcel.writeString(serverID)
        parcel.writeString(serverName)
        parcel.writeString(roleID)
        parcel.writeString(roleName)
        parcel.writeString(roleLevel)
        parcel.writeString(vip)
        parcel.writeString(payNotifyUrl)
        parcel.writeString(extension)
        parcel.writeString(payField)
    }

    /**
     * Used by CREATOR to rebuild a Pay from a parcel written by writeToParcel.
     */
    protected constructor(`in`: Parcel) : this() {
        productId = `in`.readString()
        productName = `in`.readString()
        productDesc = `in`.readString()
        price = `in`.readString()
        orderId = `in`.readString()
        buyNum = `in`.readInt()
        coinNum = `in`.readString()
        serverID = `in`.readString()
        serverName = `in`.readString()
        roleID = `in`.readString()
        roleName = `in`.readString()
        roleLevel = `in`.readString()
        vip = `in`.readString()
        payNotifyUrl = `in`.readString()
        extension = `in`.readString()
        payField = `in`.readString()
    }

    fun getProductId(): String {
        return productId
    }

    fun getProductName(): String {
        return productName
    }

    fun getProductDesc(): String {
        return productDesc
    }

    fun getPrice(): String {
        return price
    }

    fun getOrderId(): String {
        return orderId
    }

    fun getBuyNum(): Int {
        return buyNum
    }

    fun getCoinNum(): String {
        return coinNum
    }

    fun getServerID(): String {
        return serverID
    }

    fun getServerName(): String {
        return serverName
    }

    fun getRoleID(): String {
        return roleID
    }

    fun getRoleName(): String {
        return roleName
    }

    fun getRoleLevel(): String {
        return roleLevel
    }

    fun getVip(): String {
        return vip
    }

    fun getPayNotifyUrl(): String {
        return payNotifyUrl
    }

    fun getExtension(): String {
        return extension
    }

    fun getPayField(): String {
        return payField
    }

    /**
     * Each setter stores its value without checks and returns this, so calls can be chained into
     * one expression.
     */
    fun setProductId(productId: String): Pay {
        this.productId = productId
        return this
    }

    fun setProductName(productName: String): Pay {
        this.productName = productName
        return this
    }

    fun setProductDesc(productDesc: String): Pay {
        this.productDesc = productDesc
        return this
    }

    fun setPrice(price: String): Pay {
        this.price = price
        return this
    }

    fun setOrderId(orderId: String): Pay {
        this.orderId = orderId
        return this
    }

    fun setBuyNum(buyNum: Int): Pay {
        this.buyNum = buyNum
        return this
    }

    fun setCoinNum(coinNum: String): Pay {
        this.coinNum = coinNum
        return this
    }

    fun setServerID(serverID: String): Pay {
        this.serverID = serverID
        return this
    }

    fun setServerName(serverName: String): Pay {
        this.serverName = serverName
        return this
    }

    fun setRoleID(roleID: String): Pay {
        this.roleID = roleID
        return this
    }

    fun setRoleName(roleName: String): Pay {
        this.roleName = roleName
        return this
    }

    fun setRoleLevel(roleLevel: String): Pay {
        this.roleLevel = roleLevel
        return this
    }

    fun setVip(vip: String): Pay {
        this.vip = vip
        return this
    }

    fun setPayNotifyUrl(payNotifyUrl: String): Pay {
        this.payNotifyUrl = payNotifyUrl
        return this
    }

    fun setExtension(extension: String): Pay {
        this.extension = extension
        return this
    }

    fun setPayField(payField: String): Pay {
        this.payField = payField
        return this
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Pay> = object : Parcelable.Creator<Pay> {
            override fun createFromParcel(`in`: Parcel): Pay {
                return Pay(`in`)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Pay?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Phases of a pairing session; the handlers pick sessions by them.
 */
package gallavia

/** 配对会话所处阶段 */
enum class PairingPhase {
    /** 已发出能力宣告，等待对方挑战 */
    AWAITING_CHALLENGE,
    /** 双方已交换随机数，等待用户核对验证码 */
    AWAITING_CONFIRM,
    ESTABLISHED,
    CANCELLED
}

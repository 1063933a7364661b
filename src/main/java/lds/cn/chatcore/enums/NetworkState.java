/*
 * Network availability in three states, with lowercase constant names unlike ConnectionStatus.
 */
package lds.cn.chatcore.enums;

public enum NetworkState {
    available,
    suspended,
    unavailable
}

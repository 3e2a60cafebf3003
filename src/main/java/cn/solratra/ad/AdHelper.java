/*
 * Package-private final class with no members.
 */
package cn.solratra.ad;

final class AdHelper {

}

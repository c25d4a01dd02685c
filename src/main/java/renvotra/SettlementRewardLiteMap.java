/*
 * Translates a protobuf wire number into its Common.eSettlementReward constant by delegating to
 * that enum's own valueOf(int) method.
 */
package renvotra;

final class SettlementRewardLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.eSettlementReward> {
          	           @Override
          	           public Common.eSettlementReward findValueByNumber(int number) {
          	             return Common.eSettlementReward.valueOf(number);
          	           }
          	         }

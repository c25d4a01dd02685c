/*
 * Lets protobuf turn a wire number into a Common.eBattleState constant by delegating to that
 * enum's own valueOf(int) lookup.
 */
package renvotra;

final class BattleStateLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Common.eBattleState> {
          	           @Override
          	           public Common.eBattleState findValueByNumber(int number) {
          	             return Common.eBattleState.valueOf(number);
          	           }
          	         }

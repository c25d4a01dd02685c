/*
 * Turns a protobuf wire number into its Game.BATTLE_INFO_TYPE constant by delegating to that
 * enum's valueOf(int), for protobuf enum parsing.
 */
package renvotra;

final class BattleInfoTypeLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Game.BATTLE_INFO_TYPE> {
          	           @Override
          	           public Game.BATTLE_INFO_TYPE findValueByNumber(int number) {
          	             return Game.BATTLE_INFO_TYPE.valueOf(number);
          	           }
          	         }

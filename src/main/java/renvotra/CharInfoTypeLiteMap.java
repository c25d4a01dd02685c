/*
 * Resolves a protobuf wire number to the matching Game.CHAR_INFO_TYPE constant by handing it to
 * that enum's valueOf(int).
 */
package renvotra;

final class CharInfoTypeLiteMap implements com.google.protobuf.Internal.EnumLiteMap<Game.CHAR_INFO_TYPE> {
          	           @Override
          	           public Game.CHAR_INFO_TYPE findValueByNumber(int number) {
          	             return Game.CHAR_INFO_TYPE.valueOf(number);
          	           }
          	         }

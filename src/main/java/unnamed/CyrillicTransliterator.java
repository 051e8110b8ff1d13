/*
 * Converts Serbian Cyrillic letters to Latin letters, one character at a time. transliterate runs
 * every character of a string through transliterateChar and joins the results. Characters without
 * a mapping pass through unchanged, so mixed or Latin text is safe to convert.
 */
package unnamed;

public abstract class CyrillicTransliterator {
	/**
	 * Returns an array rather than a char because three letters in each case expand to two Latin
	 * characters.
	 */
	public static char[] transliterateChar(char in){
		// The default is the input itself, which is what unmatched characters return.
		char[] rez=new char[]{in};
		switch (in) {
		case 'А':
			rez=new char[]{'A'};
			break;
		case 'а':
			rez=new char[]{'a'};
			break;
		case 'Б':
			rez=new char[]{'B'};
			break;
		case 'б':
			rez=new char[]{'b'};
			break;
		case 'В':
			rez=new char[]{'V'};
			break;
		case 'в':
			rez=new char[]{'v'};
			break;
		case 'Г':
			rez=new char[]{'G'};
			break;
		case 'г':
			rez=new char[]{'g'};
			break;
		case 'Д':
			rez=new char[]{'D'};
			break;
		case 'д':
			rez=new char[]{'d'};
			break;
		case 'Ђ':
			rez=new char[]{'Đ'};
			break;
		case 'ђ':
			rez=new char[]{'đ'};
			break;
		case 'Е':
			rez=new char[]{'E'};
			break;
		case 'е':
			rez=new char[]{'e'};
			break;
		case 'Ж':
			rez=new char[]{'Ž'};
			break;
		case 'ж':
			rez=new char[]{'ž'};
			break;
		case 'З':
			rez=new char[]{'Z'};
			break;
		case 'з':
			rez=new char[]{'z'};
			break;
		case 'И':
			rez=new char[]{'I'};
			break;
		case 'и':
			rez=new char[]{'i'};
			break;
		case 'Ј':
			rez=new char[]{'J'};
			break;
		case 'ј':
			rez=new char[]{'j'};
			break;
		case 'К':
			rez=new char[]{'K'};
			break;
		case 'к':
			rez=new char[]{'k'};
			break;
		case 'Л':
			rez=new char[]{'L'};
			break;
		case 'л':
			rez=new char[]{'l'};
			break;
		// Two-character result with only the first letter upper-case, so "Љ" becomes "Lj" and not
		// "LJ".
		case 'Љ':
			rez=new char[]{'L','j'};
			break;
		case 'љ':
			rez=new char[]{'l','j'};
			break;
		case 'М':
			rez=new char[]{'M'};
			break;
		case 'м':
			rez=new char[]{'m'};
			break;
		case 'Н':
			rez=new char[]{'N'};
			break;
		case 'н':
			rez=new char[]{'n'};
			break;
		// The same capitalisation rule applies as for the letter above: "Њ" becomes "Nj".
		case 'Њ':
			rez=new char[]{'N','j'};
			break;
		case 'њ':
			rez=new char[]{'n','j'};
			break;
		case 'О':
			rez=new char[]{'O'};
			break;
		case 'о':
			rez=new char[]{'o'};
			break;
		case 'П':
			rez=new char[]{'P'};
			break;
		case 'п':
			rez=new char[]{'p'};
			break;
		case 'Р':
			rez=new char[]{'R'};
			break;
		case 'р':
			rez=new char[]{'r'};
			break;
		case 'С':
			rez=new char[]{'S'};
			break;
		case 'с':
			rez=new char[]{'s'};
			break;
		case 'Т':
			rez=new char[]{'T'};
			break;
		case 'т':
			rez=new char[]{'t'};
			break;
		case 'Ћ':
			rez=new char[]{'Ć'};
			break;
		case 'ћ':
			rez=new char[]{'ć'};
			break;
		case 'У':
			rez=new char[]{'U'};
			break;
		case 'у':
			rez=new char[]{'u'};
			break;
		case 'Ф':
			rez=new char[]{'F'};
			break;
		case 'ф':
			rez=new char[]{'f'};
			break;
		case 'Х':
			rez=new char[]{'H'};
			break;
		case 'х':
			rez=new char[]{'h'};
			break;
		case 'Ц':
			rez=new char[]{'C'};
			break;
		case 'ц':
			rez=new char[]{'c'};
			break;
		case 'Ч':
			rez=new char[]{'Č'};
			break;
		case 'ч':
			rez=new char[]{'č'};
			break;
		// The second character keeps its caron, so "Џ" becomes "Dž".
		case 'Џ':
			rez=new char[]{'D','ž'};
			break;
		case 'џ':
			rez=new char[]{'d','ž'};
			break;
		case 'Ш':
			rez=new char[]{'Š'};
			break;
		case 'ш':
			rez=new char[]{'š'};
			break;

		default:
			break;
		}
		return rez;
	}
	/**
	 * Example: "њива" maps to n, j, i, v, a, giving "njiva", which is longer than the input.
	 */
	public static String transliterate(String in){
		StringBuffer rez= new StringBuffer() ;
		for(int i=0;i<in.length();i++){
			// append(char[]) adds every character of the returned array, so the expanded letters
			// are kept whole.
			rez.append(transliterateChar(in.charAt(i)));
		}
		return rez.toString();
	}
	
}

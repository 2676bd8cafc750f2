/*
 * Converts bytes to Base64 text and back, using b64map as the 64-entry symbol table and EQ as the
 * padding byte. encode walks the input three bytes at a time through encode_block. decode gathers
 * four symbols at a time, skipping CR and LF, and passes them to decode_block. base64ANormal and
 * normalABase64 only forward to decode and encode.
 */
package com.dormetro.firma.core.B64;

import com.dormetro.firma.core.B64.excepciones.B64Exception;

public class Base64 {


public static byte[] encode(byte[] input) {

	byte[] o;
	int oDataLen = 0;
	// Output is four bytes per started group of three, e.g. 4 input bytes give (4/3 + 1) * 4 = 8
	// output bytes.
	if ((input.length % 3) == 0) {
		oDataLen = (input.length / 3) * 4;
	} else {
		oDataLen = ((input.length / 3) + 1) * 4;
	}

	byte[] block = new byte[4];
	int i = 0;
	int j = 0;

	o = new byte[oDataLen];
	// Each pass writes exactly four bytes, so j ends equal to oDataLen.
	while (i < input.length) {
		block = encode_block(input, input.length, i);
		for (int k = 0; k < block.length; k++) {
			o[j] = block[k];
			j++;
		}
		i += 3;
	}

	return o;

}

/**
 * Packs up to three bytes from offset into a 24-bit triplet, counting the bytes actually present
 * in j, then splits it into four 6-bit indexes into b64map.
 */
private static byte[] encode_block(byte[] toEncode, int dataLen, int offset) {
	byte i;
	int j = 0;
	byte[] encoded = new byte[4];
	int triplet = 0;

	for (i = 2; i >= 0; i--) {
		if ((offset + (2 - i)) < dataLen) {
			// The byte at offset lands in bits 16-23 and the next ones in bits 8-15 and 0-7, so
			// missing bytes stay zero.
			triplet = triplet | ((toEncode[offset + (2 - i)] & 0xFF) << (8 * i));
			j = j + 1;
		}
	}

	for (i = 3; i >= 0; i--) {
		// The last, incomplete block is padded with '='
		if (((dataLen) / 3) == (offset / 3)) {
			// With one real byte (j == 1) the last two symbols are padding; with two (j == 2) only
			// the last is, e.g. 4 input bytes end in "xx==".
			if ((j == 1) & (i == 1 | i == 0)) {
				encoded[3 - i] = EQ;
			} else if ((j == 2) & (i == 0)) {
				encoded[3 - i] = EQ;
			} else {
				encoded[3 - i] = b64map[(triplet >> (6 * i)) & 0x3F];
			}
		} else {
			encoded[3 - i] = b64map[(triplet >> (6 * i)) & 0x3F];
		}
	}
	return encoded;
}

/**
 * Throws B64Exception if the symbols left, after CR and LF are dropped, are not a multiple of
 * four, or if a symbol is not in b64map.
 */
public static byte[] decode(byte[] input) throws B64Exception {
	int ii, i;
	int ipos, spos;
	byte[] block = new byte[4];
	byte[] input3 = new byte[3];
	ipos = 0;
	spos = 0;
	int cont;
	// Upper bound of three bytes per four symbols plus one spare group; the result is trimmed to
	// spos afterwards.
	byte[] output = new byte[(((input.length / 4) + 1) * 3)];

	while (ipos < (input.length)) {
		cont = 0;
		while (cont < 4) {
			if (ipos < (input.length)) {
				if (input[ipos] != CR & input[ipos] != LF) {
					block[cont] = input[ipos];
					cont++;
				}
				ipos++;

			} else {
				if (cont > 0) {
					throw new B64Exception("Cadena en base 64 con sintaxis incorrecta. Longitud no multiplo de cuatro");
				} else {
					break;
				}
			}
		}
		if (cont == 0) {
			ii = 0;
		} else {
			ii = decode_block(block, input3);
		}
		for (i = 0; i < ii; i++) {
			output[spos] = input3[i];
			spos++;
		}
	}

	byte[] outputarray = new byte[spos];
	int cont2 = 0;
	while (cont2 < spos) {
		outputarray[cont2] = output[cont2];
		cont2++;
	}
	return outputarray;
}

/**
 * Returns how many bytes were written to o: 4 symbols give 3, 3 give 2, 2 give 1, e.g. "QQ=="
 * gives one byte.
 */
private static int decode_block(byte[] i, byte[] o) throws B64Exception {
	byte ii, io;
	int j = 0;
	byte o_num = 0;
	int triplet = 0;
	for (ii = 3; ii >= 0; ii--) {
		if (i[3 - ii] != EQ) {
			for (io = 0; io < 64; io++) {
				if (b64map[io] == i[3 - ii]) {
					triplet = triplet | (((io & 0x3F) << (ii * 6)));
					j = j + 1;
					break;
				}
			}
			if (io == 64) {
				throw new B64Exception("Cadena en base 64 con sintaxis incorrecta.Caracter no permitido.");
			}
		} else if (ii == 3 || ii == 2) {
			throw new B64Exception("Cadena en base 64 con sintaxis incorrecta");
		} else {
			break;
		}
	}
	if (j == 4) {
		o_num = 3;
	}
	if (j == 3) {
		o_num = 2;
	}
	if (j == 2) {
		o_num = 1;
	}

	for (ii = 0; ii < o_num; ii++) {
		o[ii] = (byte) ((triplet >> 8 * (2 - ii)) & 0xFF);
	}

	return o_num;
}

public static byte[] base64ANormal(byte[] b64) throws B64Exception {

	return decode(b64);
}

public static byte[] normalABase64(byte[] bin) {

	return encode(bin);
}

public static void main(String arg[]) throws B64Exception {

	String sPrueba = "Esto es una prueba de la clase Base64";
	byte[] bResultadoBase64 = null;
	byte[] bResultadoNormal = null;


	bResultadoBase64 = encode(sPrueba.getBytes());

	bResultadoNormal = decode(bResultadoBase64);

}

/**
 * A symbol's position in this table is its 6-bit value, found by linear search in decode_block.
 */
private static byte[] b64map = {
		65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81,
		82, 83, 84, 85, 86, 87, 88, 89, 90,
		97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110,
		111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122,
		48, 49, 50, 51, 52, 53, 54, 55, 56, 57,
		43, 47
};

private static byte EQ = 61;
private static byte CR = 13;
private static byte LF = 10;

private static int linenum = 76;
private static int inputlinenum = 57;

}

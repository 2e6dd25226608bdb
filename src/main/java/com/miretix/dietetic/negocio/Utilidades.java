package com.miretix.dietetic.negocio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utilidades {

    /**
     * Boolean as int and as string: 1 is true and 0 is false.
     */
    public static final int CTE_FALSE = 0;
    public static final int CTE_TRUE = 1;
    public static final String CTE_VALOR_STRING_VERDADERO = "1";
    public static final String CTE_VALOR_STRING_FALSO = "0";

    public final static int NUM_DECIMALES = 2;
    
    // Ajusta la cantidad segun el id de la unidad
    public static Double cantidadConvertida(Double cantidad, Byte idUnidad){
        // Unit ids 1 and 6 keep the amount, 7 multiplies it by 1000 (2.5 -> 2500) and 3 multiplies it
        // by 100 (0.5 -> 50). Any other id returns the amount unchanged, and a null idUnidad
        // throws NullPointerException.
        Double cantidadNueva = cantidad;
        
        
        if(idUnidad.byteValue() == 1)
            cantidadNueva = cantidad ;
        else if(idUnidad.byteValue() == 6)
            cantidadNueva = cantidad ;
        else if(idUnidad.byteValue() == 7)
            cantidadNueva = cantidad * 1000.0 ;
        else if(idUnidad.byteValue() == 3)
            cantidadNueva = cantidad * 100.0 ;
        
        return cantidadNueva;
    }
	
	public static Date StringToDate(String date) {
		// A new SimpleDateFormat is made on each call because that class is not thread-safe. A
		// parse error returns null.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Date date1 = null;

		try {

			date1 = formatter.parse(date);

		} catch (ParseException e) {

			e.printStackTrace();

		}
		
		return date1;
	}

	public static Date DePantallaToDate(String texto) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Date date = null;

		try {

			// "" + texto turns null into the text "null", which fails to parse, so the method
			// returns null.
			String textoFormatoBD = convertirAFormatoUsuario("" + texto);
					
			date = formatter.parse(textoFormatoBD);
			
		// A date with a separator but fewer than three parts is as unreadable as a parse error
		} catch (ParseException | ArrayIndexOutOfBoundsException e) {

			e.printStackTrace();

		}
		
		return date;
	}

	/**
	 * Convierte una fecha con el formato proporcionado por el usuario a
	 * formato compatible con la base de datos: yyyy-MM-dd
	 * Los formatos permitidos son:
	 * 		31/12/2016
	 * 		31-12-2016
	 * 
	 * @param fecha
	 * @return
	 */
	public static String convertirAFormatoUsuario(String fecha){

		String separadorFechaUsuario = null;
		String[] str;
		
		// '-' is checked before '/'. Any input that has a separator is split and its parts
		// reversed, so "31/12/2016" becomes "2016-12-31". Fewer than three parts throws
		// ArrayIndexOutOfBoundsException.
		if(fecha.contains("-")){

			separadorFechaUsuario = "-";
		}else if(fecha.contains("/")){

			separadorFechaUsuario = "/";
		}
		
		
		// Si la fecha viene en los dos formatos mencionados anteriormente
		if(separadorFechaUsuario != null && fecha.contains(separadorFechaUsuario)){
			
			// Separamos la fecha usando el separador y luego volvemos a montarla
			str = fecha.split(separadorFechaUsuario);

			// Corregimos el formato de la fecha para que sea igual al formato de la base de datos
			// Pasammos de 31-12-2016 a 2016-12-31
			fecha = str[2] + "-" + str[1] + "-" + str[0];
		}
		
		return fecha;
	}
	
	
	public static Date StringToSmallDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

		Date date1 = null;

		try {

			date1 = formatter.parse(date);

		} catch (ParseException e) {

			e.printStackTrace();

		}
		
		return date1;
	}
	
	public static String convertToAString(boolean valor){
		return (valor == true) ? Utilidades.CTE_VALOR_STRING_VERDADERO : Utilidades.CTE_VALOR_STRING_FALSO;
	}
	
	public static boolean intToBoolean(int valor){
		// Only 1 maps to true; 0, 2 or -1 all give false.
		return (valor == Utilidades.CTE_TRUE ? true : false) ;
	}
	
	public static int booleanToInt(boolean valor){
		return (valor == true ? Utilidades.CTE_TRUE : Utilidades.CTE_FALSE) ;
	}
	
	public static String DateToString(Date date) {
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		return formatter.format(date);
	}
	
	public static String DateToSmallString(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

		return formatter.format(date);
	}
	
    public static String redondear(double d) {
        // The pattern becomes "%1$,.2f", giving two decimals with grouping in the default locale,
        // e.g. 1234.567 -> "1,234.57" in English.
        return String.format("%1$,."+ NUM_DECIMALES + "f", d);
    }
	
}

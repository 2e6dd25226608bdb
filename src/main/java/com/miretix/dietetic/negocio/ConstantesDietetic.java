/*
 * Holds the application's shared values as public static fields: system ids and deletion flags,
 * dialog modes, string error and info codes, toolbar layout file names, element, nutrient, unit
 * and meal-time ids, and keys for passing values between windows. Nothing is computed here; other
 * classes read these values.
 */
package com.miretix.dietetic.negocio;

/**
 * Esta clase se utiliza para enumerar las constantes de la aplicacion
 * 
 * 1000-1999 -> Errores
 * 5000-5999 -> Avisos
 * 
 *
 */
public class ConstantesDietetic {


	// Identificadores del sistema
	public static final int 	ID_NUEVO 				= 0;
	public static final int 	ID_USUARIO_INVITADO 	= 100;
	public static final int 	ID_USUARIO_GUEST		= 1;
	/**
	 * The values 1 and 0 equal Utilidades.CTE_TRUE and CTE_FALSE, so Utilidades.booleanToInt and
	 * intToBoolean convert these flags to and from boolean.
	 */
	public static final int 	IND_ELIMINADO	 		= 1;
	public static final int 	IND_NO_ELIMINADO 		= 0;
	

	
	public static final String  PASSWORD_INVITADO		= "PASSWORD_INVITADO_PLACEHOLDER";
	public static final String  EMAIL_INVITADO			= "invitado@dietetic.example";

	/**
	 * Declared byte and final, unlike LONGITUD_MINIMA_NOMBRE below, which holds the same value 3
	 * but is not final.
	 */
	public static final byte LONGITUD_MINIMA_BUSCADOR	= 3;
	
	/**
	 * Ends with a dot, so a simple class name appended directly forms a fully qualified name in
	 * that package.
	 */
	public static final String CTE_PACKAGE_ACTIVITYS = "com.miretix.dietetic.vista.activitys.";
	

	
	// MODOS DE DIALOGO DE AGENDA
	public static final int MODO_CREATE		= 1;
	public static final int MODO_READ		= 2;
	public static final int MODO_UPDATE		= 3;
	public static final int MODO_DELETE		= 4;
	public static final int MODO_AÑADIR		= 5;

	
	
	// MENSAJES DE ERROR ABSTRACTOS
	public static final String ERROR_GENERICO				 				= "1000";
	/**
	 * Codes are kept as String and numbered consecutively from 1000, so a new error would take the
	 * next free number, 1009.
	 */
	public static final String ERROR_CAMPOS_OBLIGATORIOS 			 		= "1001";
	public static final String ERROR_DUPLICACION_NOMBRE 			 		= "1002";
	public static final String ERROR_ELEMENTO_NO_UNICO   			 		= "1003";
	public static final String ERROR_INSERTAR_ELEMENTO   			 		= "1004";
	public static final String ERROR_MODIFICAR_ELEMENTO   					= "1005";
	public static final String ERROR_ELIMINAR_ELEMENTO	 					= "1006";
	public static final String ERROR_RESULTADO_NO_ES_UNO 					= "1007";
	public static final String ERROR_INICIO_SESION 	 						= "1008";

	// MENSAJES DE INFORMACION ABSTRACTOS
	public static final String INFO_ELEMENTO_NO_ENCONTRADO  	 			= "5007";
	public static final String INFO_LISTA_ELEMENTOS_NO_ENCONTRADOS 			= "5008";

	
	
	public static final String TOOLBAR_ATRAS	 					= "toolbar_atras.xml";
	
	public static final String TOOLBAR_ATRAS_BORRAR					= "toolbar_atras_borrar.xml";
	
	public static final String TOOLBAR_ATRAS_MODIFICAR				= "toolbar_atras_modificar.xml";
	
	public static final String TOOLBAR_ATRAS_BORRAR_MODIFICAR		= "toolbar_atras_borrar_modificar.xml";

	public static final String TOOLBAR_CANCELAR_CONFIRMAR			= "toolbar_cancelar_confirmar.xml";

	/**
	 * These type ids, like the nutrient ids and several others below, are static but not final, so
	 * they are read at run time and any code can reassign them.
	 */
	public static byte ALIMENTO = 1;
	public static byte PLATO	  = 2;
	public static byte MENU	  = 3;
	
	public static byte CTE_HIDRATOS 	= 1;
	public static byte CTE_GRASAS 	= 2;
	public static byte CTE_PROTEINAS 	= 3;
	public static byte CTE_ENERGIA 	= 4;

	/**
	 * Equals the count of nutrient ids above (1 to 4) and the four nutriente fields of
	 * AlimentoDto.
	 */
	public static byte NUM_NUTRIENTES = 4;
	
	/**
	 * Utilidades.cantidadConvertida scales only unit ids 7 and 3, so an amount in unit 4 or 5
	 * passes through unchanged: 70.0 stays 70.0.
	 */
	public static final byte CTE_UNIDAD_DEFECTO_PESO = 4;	
	public static final byte CTE_UNIDAD_DEFECTO_ALTURA = 5;
	public static byte LONGITUD_MINIMA_NOMBRE = 3;
	
	public static byte CTE_LIMITE_REGISTROS = 20;
	
    public static byte CTE_COMPARTIDO = 1;
    public static boolean CTE_IND_COMPARTIDO_POR_DEFECTO = false;
    public static boolean CTE_IND_PREDEFINIDO_POR_DEFECTO = false;

    public static final byte MOMENTO_CUALQUIERA = 0;
    public static final byte MOMENTO_DESAYUNO = 1;
    public static final byte MOMENTO_ALMUERZO = 2;
    public static final byte MOMENTO_COMIDA = 3;
    public static final byte MOMENTO_MERIENDA = 4;
    public static final byte MOMENTO_CENA = 5;
    public static final byte MOMENTO_RECENA = 6;
    
    /**
     * The only negative value among these numeric constants, so it differs from every id and index
     * defined here.
     */
    public static final byte UPDATE_OK = -5;
    
    /**
     * These share the values 1 to 3 with ALIMENTO, PLATO and MENU above.
     */
    public static final int BUSCADOR_DE_ALIMENTOS = 1;
    public static final int BUSCADOR_DE_PLATOS = 2;
    public static final int BUSCADOR_DE_MENU = 3;

    public static final String CTE_MASCARA_ELIMINADO_PARA_NOMBRE = "";
    
    // Para cuando una ventana hijo consulta/actualiza a la padre que la ha llamado
    public static final String PASO_ID_ELEMENTO = "ID_ELEMENTO";
    public static final String PASO_ID_TIPO_ELEMENTO = "ID_TIPO_ELEMENTO";
    public static final String PASO_CANTIDAD = "CANTIDAD";
    public static final String PASO_ID_UNIDAD = "ID_UNIDAD";
    
}

package com.miretix.dietetic.vista.servicios;

import android.content.Context;

import com.miretix.dietetic.negocio.dtos.UsuarioDto;
import com.miretix.dietetic.negocio.objetos.Usuario;
import com.miretix.dietetic.persistencia.daos.utils.Conexion;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.vista.pojos.IdNombreSpinPojo;
import com.miretix.dietetic.vista.pojos.MiLoginPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for user operations. Each public method that takes a Context builds its own
 * Conexion and hands it to a private overload, which closes it before returning normally.
 */
public class ServicioUsuario {

	/** TODO_CORRECTO. Todos los datos introducidos son correctos. */
	public final static int TODO_CORRECTO = 0;

	/** ERROR_OBJ_VACIO. El objeto esta vacio o es nulo. */
	public final static int ERROR_OBJ_VACIO = 1;

	/** ERROR_USUARIO_OBLIGATORIO. El id es obligatorio y no puede ser negativo. */
	public final static int ERROR_USUARIO_OBLIGATORIO = 2;

	/** ERROR_FECHA_OBLIGATORIO. Hay que introducir una fecha valida. */
	public final static int ERROR_FECHA_OBLIGATORIO = 3;

	/** ERROR_ALIAS_OBLIGATORIO */
	public final static int ERROR_ALIAS_OBLIGATORIO = 4;

	/** ERROR_NIVEL_ACTIVIDAD_OBLIGATORIO */
	public final static int ERROR_NIVEL_ACTIVIDAD_OBLIGATORIO = 5;

	/** ERROR_EMAIL_OBLIGATORIO */
	public final static int ERROR_EMAIL_OBLIGATORIO = 6;

	/** ERROR_PASSWORD_OBLIGATORIO */
	public final static int ERROR_PASSWORD_OBLIGATORIO = 7;

	/** ERROR_PESO_OBLIGATORIO */
	public final static int ERROR_PESO_OBLIGATORIO = 8;

	/** ERROR_PESO_OBJETIVO_OBLIGATORIO */
	public final static int ERROR_PESO_OBJETIVO_OBLIGATORIO = 9;

	/** ERROR_ALTURA_OBLIGATORIO */
	public final static int ERROR_ALTURA_OBLIGATORIO = 10;

	/** ERROR_OBJETIVO_OBLIGATORIO. */
	public final static int ERROR_OBJETIVO_OBLIGATORIO = 11;

	// variables ----------------------------------------------------------------------------
	private Usuario usuario;

	// metodos ------------------------------------------------------------------------------
	
	public static UsuarioDto insertarUsuario(Context context, UsuarioDto dtoParam) throws Exception {
		ConexionI conexion = new Conexion(context);
		return insertarUsuario(conexion, dtoParam);
	}
	
	public static UsuarioDto consultarUsuario(Context context, Integer idUsuario) throws Exception {
		ConexionI conexion = new Conexion(context);
		return consultarUsuario(conexion, idUsuario);
	}
	
	public static UsuarioDto modificarUsuario(Context context, UsuarioDto dtoParam) throws Exception {
		ConexionI conexion = new Conexion(context);
		return modificarUsuario(conexion, dtoParam);
	}
	
	public static UsuarioDto eliminarUsuario(Context context, UsuarioDto dtoParam) throws Exception {
		ConexionI conexion = new Conexion(context);
		return eliminarUsuario(conexion, dtoParam);
	}

	/**
	 * Metodo que comprueba si debe insertar o modificar el usuario pasado como parametro.
	 * Si el id no es mayor que 0 es un usuario nuevo y habra que insertar. En caso contrario, habra que modificar.
	 * 
	 * @param dtoParam Usuario enviado desde activities.
	 * @return Dto con el usuario insertado o modificado.
	 * @throws Exception
	 */
	public static UsuarioDto grabarUsuario(Context context, UsuarioDto dtoParam) throws Exception {
		ConexionI conexion = new Conexion(context);

		// An id above 0 means the user is already stored and is modified; 0 or a negative id is
		// inserted as new. For example, _id 0 inserts and _id 7 modifies.
		return dtoParam.get_id() > 0 ? modificarUsuario(conexion, dtoParam) : insertarUsuario(conexion, dtoParam);
	}
	
	/**
	 * Para poder permitir al usuario logearse via email y password
	 */
	public static Integer validarInicioSesion(Context context, MiLoginPojo pojoParam) throws Exception {
		ConexionI conexion = new Conexion(context);
		// Only the email and password travel to the lookup; every other dto field keeps its
		// UsuarioDto default.
		UsuarioDto dto = pojoTodto(pojoParam);
		Integer idDevuelto = validarInicioSesion(conexion, dto);
		
		return idDevuelto;
	}

	// metodos de acceso a la base de datos.
	private static UsuarioDto insertarUsuario(ConexionI conexion, UsuarioDto dtoParam) throws Exception {
		Usuario usuario = new Usuario(dtoParam);

		try {
			// The insert runs inside a transaction, which is marked successful only when insertar
			// returns a user.
			conexion.beginTransaction();
			usuario = usuario.insertar(conexion);

			if (usuario != null) {
				conexion.setTransactionSuccessful();
			}
			conexion.endTransaction();
		}
		catch (Exception e) {
			conexion.endTransaction();
			conexion.cerrarConexion();
			throw e;
		}

		// Reached only when the insert did not throw.
		conexion.cerrarConexion();

		return usuario.getDto();
	}

	private static UsuarioDto consultarUsuario(ConexionI conexion, Integer idUsuario) throws Exception {
		UsuarioDto dto;

		try {
			// Exceptions from the lookup reach the caller unchanged.
			Usuario usuario = Usuario.obtenerUsuario(conexion, idUsuario);

			dto = usuario.getDto();
		}
		catch (Exception e) {
			throw e;
		}

		conexion.cerrarConexion();

		return dto;
	}

	private static UsuarioDto modificarUsuario(ConexionI conexion, UsuarioDto dtoParam) throws Exception {
		Usuario usuario = new Usuario(dtoParam);

		try {
			// Same transaction pattern as the insert. endTransaction runs whether or not the
			// change was marked successful.
			conexion.beginTransaction();
			usuario = usuario.modificar(conexion);

			if (usuario != null) {
				conexion.setTransactionSuccessful();
			}
			conexion.endTransaction();
		}
		catch (Exception e) {
			conexion.endTransaction();
			conexion.cerrarConexion();
			throw e;
		}

		conexion.cerrarConexion();

		return usuario.getDto();
	}

	private static UsuarioDto eliminarUsuario(ConexionI conexion, UsuarioDto dto) throws Exception {
		Usuario usuario = new Usuario(dto);

		try {
			// The delete runs without a transaction. If eliminar throws, the exception is
			// discarded and the dto of the Usuario built from the input is returned.
			usuario = usuario.eliminar(conexion);
		}
		catch (Exception e) {
		}

		conexion.cerrarConexion();

		return usuario.getDto();
	}

	/**
	 * Metodo que valida los datos de un usuario.
	 * 
	 * @param pojo
	 *            Dto con los datos del usuario a comprobar.
	 * @return Devuelve un entero con el valor del error en caso de haberlo o el TODO_CORRECTO si no hay error.
	 */
	public static int validarDatos(UsuarioDto pojo) {
		// Checks run in this order and only the first failing code is returned. For example, a
		// null alias together with a 3-character password gives ERROR_ALIAS_OBLIGATORIO (4).
		// Numeric fields only reject negatives, so 0 passes.
		int error = TODO_CORRECTO;

		if (pojo == null) {
			error = ERROR_OBJ_VACIO;
		}
		else if (pojo.getIdUsuario() < 0) {
			error = ERROR_USUARIO_OBLIGATORIO;
		}
		else if (pojo.getFechaNacimiento() == null) {
			error = ERROR_FECHA_OBLIGATORIO;
		}
		else if (pojo.getAlias() == null) {
			error = ERROR_ALIAS_OBLIGATORIO;
		}
		else if (pojo.getIdNivelActividad() < 0) {
			error = ERROR_NIVEL_ACTIVIDAD_OBLIGATORIO;
		} else if (pojo.getIdObjetivo() < 0) {
			error = ERROR_OBJETIVO_OBLIGATORIO;
		}
		else if (pojo.getCorreoRegistro() == null) {
			error = ERROR_EMAIL_OBLIGATORIO;
		}
		else if (pojo.getPassword() == null || pojo.getPassword().length() < 4) {
			error = ERROR_PASSWORD_OBLIGATORIO;
		}
		else if (pojo.getPeso() < 0) {
			error = ERROR_PESO_OBLIGATORIO;
		}
		else if (pojo.getPesoObjetivo() < 0) {
			error = ERROR_PESO_OBJETIVO_OBLIGATORIO;
		}
		else if (pojo.getAltura() < 0) {
			error = ERROR_ALTURA_OBLIGATORIO;
		}

		return error;
	}
	
	/**
	 * Same email and password rules as validarDatos. The email is only checked for null, not for
	 * format.
	 */
	public static int validarDatosInicioSesion(MiLoginPojo pojo) {
		int error = TODO_CORRECTO;
		
		if (pojo == null) {
			error = ERROR_OBJ_VACIO;
		}
		else if (pojo.getEmail() == null) {
			error = ERROR_EMAIL_OBLIGATORIO;
		}
		else if (pojo.getPassword() == null || pojo.getPassword().length() < 4) {
			error = ERROR_PASSWORD_OBLIGATORIO;
		} 
		
		return error;
	}

	/**
	 * Obtiene el peso y el peso objetivo del usuario especificado.
	 */
	public static Usuario obtenerPesoYPesoObjetivo(Context context, int idUsuario) {
		Conexion conexion = new Conexion(context);
		Usuario usuario = new Usuario();
		
		try {
			// If the lookup throws, the caller gets the blank Usuario created above instead of an
			// exception.
			usuario = Usuario.obtenerUsuario(conexion, idUsuario);
		} catch (Exception e) {
		}
		
		conexion.cerrarConexion();
		
		return usuario;
	}
	/**
	 * Metodo que indica si un usuario puede o no ser modificado.
	 * ? Falta definir criterios.
	 * @param pojo
	 * @return Devuelve true si el tipo se puede modificar y false en caso contrario.
	 */
	public static boolean sePuedeModificar(UsuarioDto pojo) {
		// Returns true for every input; pojo is not inspected.
		boolean operacion = true;
		
		return operacion;
	}
	
	/**
	 * Metodo para indicar si se puede eliminar un determinado usuario.
	 * @param pojo usuario a comprobar.
	 * @return Devuelve true si se puede eliminar y false en caso contrario.
	 */
	public static boolean sePuedeEliminar(UsuarioDto pojo) {
		// The result is false whatever pojo holds.
		boolean operacion = false;	// por defecto no se pueden eliminar los usuarios.
		
		return operacion;
	}
	/**
	 * Metodo que devuelve los niveles de actividad disponibles (en formato de spinner).
	 * 
	 * @return Lista de niveles de actividad en formato de tipo Spinner.
	 */
	public static List<IdNombreSpinPojo> buscarNivelActividadSpin(Context context, String columna) {
		// Fixed list, built anew on each call, with ids 1 to 5 in display order.
		List<IdNombreSpinPojo> lista = new ArrayList<IdNombreSpinPojo>();
		IdNombreSpinPojo idNombreSpin;
		
		idNombreSpin = new IdNombreSpinPojo();
		idNombreSpin.set_id(1);
		idNombreSpin.setNombre("Bajo");
		lista.add(idNombreSpin);
		
		idNombreSpin = new IdNombreSpinPojo();
		idNombreSpin.set_id(2);
		idNombreSpin.setNombre("Moderado");
		lista.add(idNombreSpin);
		
		idNombreSpin = new IdNombreSpinPojo();
		idNombreSpin.set_id(3);
		idNombreSpin.setNombre("Medio");
		lista.add(idNombreSpin);
		
		idNombreSpin = new IdNombreSpinPojo();
		idNombreSpin.set_id(4);
		idNombreSpin.setNombre("Medio/alto");
		lista.add(idNombreSpin);
		
		idNombreSpin = new IdNombreSpinPojo();
		idNombreSpin.set_id(5);
		idNombreSpin.setNombre("Alto");
		lista.add(idNombreSpin);
		
		return lista;
	}
	
	/**
	 * Metodo que devuelve los objetivos disponibles (en formato de spinner).
	 * 
	 * @return Lista de objetivos en formato de tipo Spinner.
	 */
	public static List<IdNombreSpinPojo> buscarObjetivosSpin(Context context, String columna) {
		// Fixed list, built anew on each call, with ids 1 to 3 in display order.
		List<IdNombreSpinPojo> lista = new ArrayList<IdNombreSpinPojo>();
		IdNombreSpinPojo idNombreSpin;
		
		idNombreSpin = new IdNombreSpinPojo();
		idNombreSpin.set_id(1);
		idNombreSpin.setNombre("Perder peso");
		lista.add(idNombreSpin);
		
		idNombreSpin = new IdNombreSpinPojo();
		idNombreSpin.set_id(2);
		idNombreSpin.setNombre("Mantener peso");
		lista.add(idNombreSpin);
		
		idNombreSpin = new IdNombreSpinPojo();
		idNombreSpin.set_id(3);
		idNombreSpin.setNombre("Subir peso");
		lista.add(idNombreSpin);
		
		return lista;
	}

	/**
	 * Copies the email into correoRegistro along with the password; the rest of the dto keeps its
	 * defaults.
	 */
	private static UsuarioDto pojoTodto(MiLoginPojo pojo) {
		UsuarioDto dto = new UsuarioDto();
		
		if (dto != null) {
			dto.setCorreoRegistro(pojo.getEmail());
			dto.setPassword(pojo.getPassword());
		}
		
		return dto;
	}
	
	private static MiLoginPojo dtoToPojo(UsuarioDto dto) {
		MiLoginPojo pojo = new MiLoginPojo();
		
		if (pojo != null) {
			pojo.setEmail(dto.getCorreoRegistro());
			pojo.setPassword(dto.getPassword());
		}
		
		return pojo;
	}

	
	private static Integer validarInicioSesion(ConexionI conexion, UsuarioDto dtoParam) throws Exception {
		// Stays -1 when Usuario.validarInicioSesion throws; otherwise it holds whatever that call
		// returns.
		Integer idDevuelto = -1;

		try {
			idDevuelto = Usuario.validarInicioSesion(conexion, dtoParam);
		}
		catch (Exception e) {
		}

		// Closed on both the success and the exception path.
		conexion.cerrarConexion();

		return idDevuelto;
	}

}

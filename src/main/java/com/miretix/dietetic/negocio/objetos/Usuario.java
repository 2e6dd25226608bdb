/*
 * Wraps a user as an entity and dto pair and runs its persistence through a DAO. Constructors and
 * private mappers fill one side from the other. CRUD methods send the entity, or the dto's
 * idUsuario for consultar, to a new DAO and rebuild the dto from what comes back. The user's
 * weight and height units can also be held as Unidad objects; obtenerUsuario fills them through
 * Unidad.obtenerUnidad once the user row is loaded. Static helpers write weight values, read
 * default unit ids, check existence and validate a login with a mapped entity. Most operations log
 * the exception message and rethrow; validarInicioSesion only rethrows.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.dtos.UsuarioDto;
import com.miretix.dietetic.persistencia.daos.factorias.DAOUsuarioFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOUsuarioI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.UsuarioEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Usuario  {
	private static final Logger logger = LoggerFactory.getLogger(Usuario.class);


	// Clase propiedades
	private UsuarioEntity entity;
	/**
	 * As in Unidad, constructors, mappers and CRUD methods keep entity and dto in step, but
	 * setEntity and setDto change only one side.
	 */
	private UsuarioDto dto;
	/**
	 * unidadPeso and unidadAltura are filled only by obtenerUsuario or their setters. The
	 * constructors leave them null, and the mappers and CRUD methods never touch them.
	 */
	private Unidad unidadPeso;
	private Unidad unidadAltura;

	public Usuario() {
		this.entity = new UsuarioEntity();
		this.dto = new UsuarioDto();
	}

	/**
	 * As in entityToDto, _id takes the idUsuario, so the entity built here carries the id and
	 * eliminar and modificar reach the user.
	 */
	public Usuario(Integer idUsuario) {
		// This entity is replaced at once by the new one that dtoToEntity builds and stores.
		this.entity = new UsuarioEntity();
		this.dto = new UsuarioDto();
		this.dto.set_id(idUsuario);
		this.dto.setIdUsuario(idUsuario);
		this.dtoToEntity(this.dto);
	}	
	
	public Usuario(UsuarioEntity entity) {
		this.entity = entity;
		this.entityToDto(this.entity);
	}

	/**
	 * The caller's dto object becomes the field itself; the entity gets a copy of its non-null
	 * fields.
	 */
	public Usuario(UsuarioDto dto) {
		this.dto = dto;
		this.dtoToEntity(this.dto);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.entity.toString()).append("\n");
		sb.append(this.dto.toString()).append("\n");
		return sb.toString();
	}

	// Clase DAO para hacer consultas en BBDD
	private static DAOUsuarioI getDao() throws Exception {
		try {
			DAOUsuarioFactoria factory = new DAOUsuarioFactoria();
			DAOUsuarioI dao = factory.getDAO();
			return dao;
		}
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	// Mapping de DTO a Entity
	private UsuarioEntity dtoToEntity(UsuarioDto dto) {
		// Starting from a new entity means that null dto fields, or a null dto, leave those entity
		// fields as a new UsuarioEntity holds them. This matters to insertar and modificar, which
		// send this entity as is.
		this.entity = new UsuarioEntity();
			
		if (dto != null) {
			if (dto.get_id() != null) {
				this.entity.set_id(dto.get_id());
			}

			if (dto.getIdUsuario() != null) {
				this.entity.setIdUsuario(dto.getIdUsuario());
			}

			if (dto.getFechaNacimiento() != null) {
				this.entity.setFechaNacimiento(dto.getFechaNacimiento());
			}

			if (dto.getIndSexoFemenino() != null) {
				this.entity.setIndSexoFemenino(dto.getIndSexoFemenino());
			}

			if (dto.getAlias() != null) {
				this.entity.setAlias(dto.getAlias());
			}

			if (dto.getIdNivelActividad() != null) {
				this.entity.setIdNivelActividad(dto.getIdNivelActividad());
			}


			if (dto.getCorreoRegistro() != null) {
				this.entity.setCorreoRegistro(dto.getCorreoRegistro());
			}


			if (dto.getPassword() != null) {
				this.entity.setPassword(dto.getPassword());
			}

			if (dto.getIdObjetivo() != null) {
				this.entity.setIdObjetivo(dto.getIdObjetivo());
			}	
			
			if (dto.getPeso() != null) {
				this.entity.setPeso(dto.getPeso());
			}
			
			if (dto.getPesoObjetivo() != null) {
				this.entity.setPesoObjetivo(dto.getPesoObjetivo());
			}
			
			if (dto.getAltura() != null) {
				this.entity.setAltura(dto.getAltura());
			}
			
			if (dto.getIdUnidadPeso() != null) {
				this.entity.setIdUnidadPeso(dto.getIdUnidadPeso());
			}
			
			if (dto.getIdUnidadAltura() != null) {
				this.entity.setIdUnidadAltura(dto.getIdUnidadAltura());
			}
		}  // Fin dto != null

		return this.entity;
	}
	
	// Mapping de Entity a DTO
	private UsuarioDto entityToDto(UsuarioEntity entity) {
		// Every field is copied, nulls included. A null entity gives an empty dto, which is still
		// stored in this.dto.
		this.dto = new UsuarioDto();
			
		if (entity!= null) {
			this.dto.set_id(entity.getIdUsuario());

			this.dto.setIdUsuario(entity.getIdUsuario());
			this.dto.setFechaNacimiento(entity.getFechaNacimiento());
			this.dto.setIndSexoFemenino(entity.isIndSexoFemenino());
			
			this.dto.setAlias(entity.getAlias());
			this.dto.setIdNivelActividad(entity.getIdNivelActividad());
			this.dto.setCorreoRegistro(entity.getCorreoRegistro());
			this.dto.setPassword(entity.getPassword());
			this.dto.setIdObjetivo(entity.getIdObjetivo());
			this.dto.setPeso(entity.getPeso());
			this.dto.setPesoObjetivo(entity.getPesoObjetivo());
			this.dto.setAltura(entity.getAltura());
			this.dto.setIdUnidadPeso(entity.getIdUnidadPeso());
			this.dto.setIdUnidadAltura(entity.getIdUnidadAltura());
		}

		return this.dto;
	}
	
	// Mapping de DTO a Entity
	private List<UsuarioEntity> listaDtoToEntity(List<UsuarioDto> listaDtoParam) throws Exception {
		try {
			// dtoToEntity replaces this.entity on each pass, so after the loop this object's
			// entity is the last one mapped.
			List<UsuarioEntity> lista = new ArrayList<UsuarioEntity>(); 
			Iterator<UsuarioDto> it = listaDtoParam.iterator(); 		
			
			while ( it.hasNext() ) {
				UsuarioDto obj = it.next();
				lista.add(this.dtoToEntity(obj));
			}

			return lista;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	// Mapping de Entity a DTO
		private List<UsuarioDto> listaEntityToDto(List<UsuarioEntity> listaEntityParam) throws Exception {
			try {
				// entityToDto replaces this.dto on each pass, so this object ends up holding the
				// last element's dto.
				List<UsuarioDto> lista = new ArrayList<UsuarioDto>(); 
				Iterator<UsuarioEntity> it = listaEntityParam.iterator(); 		
				
				while ( it.hasNext() ) {
					UsuarioEntity obj = it.next();
					lista.add(this.entityToDto(obj));
				}

				return lista;
			} 
			catch (Exception e) {
				logger.error(e.getMessage());
				throw e;
			}
		}
	
	
	public static List<UsuarioDto> listaObjToDto(List<Usuario> listaObjParam) throws Exception {
		try {
			// The list holds each Usuario's own dto reference, not copies. An empty input gives an
			// empty list.
			List<UsuarioDto> lista = new ArrayList<UsuarioDto>(); 
			Iterator<Usuario> it = listaObjParam.iterator(); 		
			
			while ( it.hasNext() ) {
				Usuario obj = it.next();
				lista.add(obj.getDto());
			}		

			return lista;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/*
	 * Operaciones CRUD
	 */
	public Usuario insertar(ConexionI conexion) throws Exception {
		try {
			// The DAO's returned entity replaces this one and the dto is rebuilt from it. The unit
			// objects are left untouched.
			this.entity = Usuario.getDao().insertar(conexion, this.entity);
			this.dto = this.entityToDto(this.entity);
			return this;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Usuario consultar(ConexionI conexion) throws Exception {
		try {
			// The lookup uses the dto's idUsuario, so a Usuario built from an entity alone depends
			// on entityToDto having copied that id.
			this.entity = Usuario.getDao().consultar(conexion, this.dto.getIdUsuario());
			this.dto = this.entityToDto(this.entity);
			return this;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Usuario modificar(ConexionI conexion) throws Exception {
		try {
			this.entity = Usuario.getDao().modificar(conexion, this.entity);
			this.dto = this.entityToDto(this.entity);
			return this;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public Usuario eliminar(ConexionI conexion) throws Exception {
		try {
			this.entity = Usuario.getDao().eliminar(conexion, this.entity);
			this.dto = this.entityToDto(this.entity);
			return this;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}


	/*
	 * Operaciones Específicas
	 */
	public static Usuario obtenerUsuario(ConexionI conexion, int idUsuario) throws Exception {		
		// With both flags true this runs three lookups: one consultar for the user and one per
		// unit through Unidad.obtenerUnidad.
		return obtenerUsuario(conexion, idUsuario, true, true);
	}
	
	
	public static Usuario obtenerUsuario(ConexionI conexion, int idUsuario, boolean bCargarUnidadPeso, boolean bCargarUnidadAltura) throws Exception {
		try {
			// The int is boxed, so the Integer constructor runs and sets both _id and idUsuario
			// before consultar.
			Usuario obj = new Usuario(idUsuario);
			obj.consultar(conexion);
			
			if (bCargarUnidadPeso && obj != null) {				
				// The unit id is read from the dto that consultar has just rebuilt, so it comes
				// from the stored user row.
				obj.setUnidadPeso(obtenerUnidad(conexion, obj.getDto().getIdUnidadPeso()));
			}
			
			if (bCargarUnidadAltura && obj != null) {				
				obj.setUnidadAltura(obtenerUnidad(conexion, obj.getDto().getIdUnidadAltura())); 
			}
			
			return obj;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}


	public static Unidad obtenerUnidad(ConexionI conexion, byte idUnidad) throws Exception {
		try {
			// This delegates to Unidad's own static lookup, which builds a Unidad from the id and
			// runs its consultar.
			return com.miretix.dietetic.negocio.objetos.Unidad.obtenerUnidad(conexion, idUnidad);
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	
	public static boolean grabarPesoYPesoObjetivoEnUsuario(ConexionI conexion, Integer idUsuario, Double peso, Double pesoObjetivo) throws Exception {
		try {
			// The DAO's boolean is returned unchanged; no Usuario object is built or updated.
			return getDao().grabarPesoYPesoObjetivoEnUsuario(conexion, idUsuario, peso, pesoObjetivo);
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	public static boolean grabarPesoEnUsuario(ConexionI conexion, Integer idUsuario, Double peso) throws Exception {
		try {
			return getDao().grabarPesoEnUsuario(conexion, idUsuario, peso);
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	
	public static boolean grabarPesoObjetivoEnUsuario(ConexionI conexion, Integer idUsuario, Double pesoObjetivo) throws Exception {
		try {
			return getDao().grabarPesoObjetivoEnUsuario(conexion, idUsuario, pesoObjetivo);
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	public static byte obtenerUnidadPesoPorDefectoUsuario(ConexionI conexion, Integer idUsuario) throws Exception {
		try {
			// The whole user is fetched through the DAO only to read its weight unit id, which the
			// byte return type unboxes.
			return getDao().consultar(conexion, idUsuario).getIdUnidadPeso();
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	
	public static byte obtenerUnidadAlturaPorDefectoUsuario(ConexionI conexion, Integer idUsuario) throws Exception {
		try {
			return getDao().consultar(conexion, idUsuario).getIdUnidadAltura();
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	
	public static Usuario obtenerPesoYPesoObjetivo(ConexionI conexion, Integer idUsuario) throws Exception {
		try {
			// The object starts with just the id set. The DAO's entity then replaces it whole, so
			// fields the DAO leaves out are not kept from the id-only entity.
			Usuario usuario = new Usuario(idUsuario);
			
			usuario.setEntity(getDao().obtenerPesoYPesoObjetivo(conexion, idUsuario));
			// The return value is ignored because entityToDto stores the new dto in the object
			// itself. Without this call, getDto would still show the id-only dto.
			usuario.entityToDto(usuario.getEntity());

			return usuario;
		} 
		catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Only the id argument and a new DAO are used; this object's own fields play no part in the
	 * answer.
	 */
	public boolean existe(ConexionI conexion, Integer id) throws Exception {
		try {
			return getDao().existe(conexion, id);
		} 
		catch (Exception e) {
			logger.error("(existe)=" + e.getMessage());
			throw e;
		}
	}
	
	/*
	 * Inicio Sesión
	 */
	
	/* 
	 * Método usado para validar el inicio de sesión del usuario
	 */
	public static Integer validarInicioSesion(ConexionI conexion, UsuarioDto dto) throws Exception {
		try {
			// Building a Usuario runs dtoToEntity, so only the dto's non-null fields reach the
			// entity given to the DAO. The DAO's Integer is returned as is.
			Usuario usuario = new Usuario(dto);
			return getDao().validarInicioSesion(conexion, usuario.getEntity());
		} 
		catch (Exception e) {
			// Unlike the other operations, this path does not log before rethrowing.
			throw e;
		}
	}
	
	
	/**
	 * Getters y Setters
	 * 
	 */
	public UsuarioEntity getEntity() {
		return entity;
	}


	public void setEntity(UsuarioEntity entity) {
		this.entity = entity;
	}


	public UsuarioDto getDto() {
		return dto;
	}


	public void setDto(UsuarioDto dto) {
		this.dto = dto;
	}


	public Unidad getUnidadPeso() {
		return unidadPeso;
	}


	/**
	 * The unit is stored as given; nothing checks that its id matches the dto's idUnidadPeso.
	 */
	public void setUnidadPeso(Unidad unidadPeso) {
		this.unidadPeso = unidadPeso;
	}


	public Unidad getUnidadAltura() {
		return unidadAltura;
	}


	/**
	 * The unit is stored as given; nothing checks that its id matches the dto's idUnidadAltura.
	 */
	public void setUnidadAltura(Unidad unidadAltura) {
		this.unidadAltura = unidadAltura;
	}
}
